/*
 * Describes an article for a favorites list by its id, topical name, title, cover, source type and
 * url. Every setter returns this, so calls chain.
 */
package com.torderel.health.entity.life;

public class FavorBean {
    // 健康文章 文章
    private String articleId;
    private String articleTopicalName;
    private String title;
    private String cover;
    private int sourceType;
    private String url;

    public String getArticleId() {
        return articleId;
    }

    /**
     * Returning this lets new FavorBean().setArticleId(id).setTitle(t) build the object in one
     * expression.
     */
    public FavorBean setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public String getArticleTopicalName() {
        return articleTopicalName;
    }

    public FavorBean setArticleTopicalName(String articleTopicalName) {
        this.articleTopicalName = articleTopicalName;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FavorBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCover() {
        return cover;
    }

    public FavorBean setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public int getSourceType() {
        return sourceType;
    }

    public FavorBean setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public FavorBean setUrl(String url) {
        this.url = url;
        return this;
    }
}
