package com.torderel.health.entity.familydoctor;

/**
 * The answer of v1/clinic/nearest; no field of it is read.
 */
public class NearestRes {
}
