/*
 * Request body with two preset string fields and no accessors or setters.
 */
package com.torderel.health.entity.hongbao;

public class FirstPacketReq {

    private String appId = "healthapp";
    private String appName = "healthapp";

}
