package com.torderel.health.entity.familydoctor;

/**
 * Declares no fields or methods, so an instance carries no data.
 */
public class DiseaseName {

}
