/*
 * Has only the implicit no-argument constructor, so callers set articleId through the setter
 * before sending.
 */
package com.torderel.health.entity.life;

/**
 * Body of v1/healtharticle/article_like: {"articleId":...}.
 */
public class ArticleLikeReq {

    private String articleId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

}
