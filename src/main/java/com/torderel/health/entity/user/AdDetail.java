package com.torderel.health.entity.user;

/**
 * An ad shown between startTime and endTime ("yyyy-MM-dd HH:mm:ss"): its cover image and the page
 * it opens.
 */
public class AdDetail {

    private String startTime;
    private String endTime;
    private String cover;
    private String activityUrl;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCover() {
        return cover;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

}
