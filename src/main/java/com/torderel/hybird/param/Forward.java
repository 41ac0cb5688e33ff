/*
 * Adds no members, so it has exactly the fields and parcel layout of HybridPageJumpParam.
 */
package com.torderel.hybird.param;

public class Forward extends HybridPageJumpParam {
}
