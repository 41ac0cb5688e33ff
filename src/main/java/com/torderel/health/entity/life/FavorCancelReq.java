/*
 * Request listing the ids of favorites to cancel, with favorType preset to 1.
 */
package com.torderel.health.entity.life;

import java.util.ArrayList;
import java.util.List;

public class FavorCancelReq {

    /**
     * favorType : 1
     * favorIds : []
     */

    private int favorType = 1;
    private List<String> favorIds;

    /**
     * Builds a fresh one-element list, so a single id A becomes favorIds [A].
     */
    public FavorCancelReq(String articleId) {
        favorIds = new ArrayList<>();
        favorIds.add(articleId);
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it appear in this request;
     * a null argument leaves favorIds null.
     */
    public FavorCancelReq(List<String> articleIds) {
        favorIds = articleIds;
    }

    public int getFavorType() {
        return favorType;
    }

    public void setFavorType(int favorType) {
        this.favorType = favorType;
    }

    public List<String> getFavorIds() {
        return favorIds;
    }

    public void setFavorIds(List<String> favorIds) {
        this.favorIds = favorIds;
    }
}
