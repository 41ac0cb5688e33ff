package com.torderel.health.entity.life;

/**
 * A favourite: favorId is the article id, extra the JSON of its FavorBean.
 */
public class FavorInfo {

    private String favorId;
    private String extra;

    public String getFavorId() {
        return favorId;
    }

    public String getExtra() {
        return extra;
    }

}
