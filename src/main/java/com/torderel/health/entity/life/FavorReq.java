/*
 * Request to add one favorite. favorType is fixed at 1 and there are no setters, so the id and
 * extra are set only by the constructor.
 */
package com.torderel.health.entity.life;

public class FavorReq {

    /**
     * favorType : 1
     * extra : {"title":"测试标题","url":"http://icon.png","favorArticleTagId":"favorArticleTagId01","favorArticleTagName":"文章标签01"}
     * favorId : 1a345645
     */

    private int favorType = 1;
    private String extra;
    private String favorId;

    /**
     * extra is stored as text, so the structured value shown in the sample must be encoded into a
     * String before this call.
     */
    public FavorReq(String extra, String articleId) {
        this.extra = extra;
        this.favorId = articleId;
    }

    public int getFavorType() {
        return favorType;
    }

    public String getExtra() {
        return extra;
    }

    public String getFavorId() {
        return favorId;
    }
}
