/*
 * Holds header values: token and userId supplied by callers, fixed defaults for channel, device
 * and app name, and version strings read from the App instance on construction.
 */
package com.torderel.health.entity.base;

import com.torderel.health.app.App;
import com.torderel.utils.AppVersionUtils;

public class Header {

    private String token;
    private String userId;
    /**
     * Set once at construction in epoch milliseconds; update() changes only token and userId, so
     * this keeps the creation time.
     */
    private String timestamp = System.currentTimeMillis() + "";

    private String channel = "AppStore";
    private String channelCode;
    private String device = "iPhone";
    private String comeFrom = "self";
    private String pushId;
    private String platformId = "3";
    private String appName = "healthapp";
    private String systemVersion = AppVersionUtils.getVerName(App.getInstance());
    private String appVersion = AppVersionUtils.getVersionCode(App.getInstance()) + "";

    private String initStamp;
    private String deviceId;

    private String extra;

    public Header(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public void update(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }
}
