package com.torderel.health.entity.hongbao;

/**
 * A mall product; the mall list reads none of its fields.
 */
public class ProductInfo {
}
