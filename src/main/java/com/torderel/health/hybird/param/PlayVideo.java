package com.torderel.health.hybird.param;

/**
 * {"playId","coverUrl","playUrl"}: the video the page asks to play.
 */
public class PlayVideo {
    private String playId;
    private String coverUrl;
    private String playUrl;

    public String getPlayId() {
        return playId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
