/*
 * Request with two preset string fields and a sequence number fixed by the constructor.
 */
package com.torderel.health.entity.hongbao;

public class OpenRedPacketReq {

    private String appId = "healthapp";
    private String appName = "healthapp";
    private int seq;

    public OpenRedPacketReq(int seq) {
        this.seq = seq;
    }
}
