/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation): what a location request
 * asks for.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    long interval = 10000;
    boolean allowGPS = true;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }

    public TencentLocationRequest setQQ(String qq) {
        return this;
    }

    /**
     * The level is ignored here, and the city is always looked up. In the Tencent SDK, the level
     * chooses how much address detail a location carries.
     */
    public TencentLocationRequest setRequestLevel(int level) {
        return this;
    }
}
