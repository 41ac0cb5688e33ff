/*
 * Only a response parser fills list; nothing here assigns it.
 */
package com.torderel.health.entity.life;

import java.util.List;

/**
 * One page of articles.
 */
public class ArticleBean {

    private List<Article> list;

    public List<Article> getList() {
        return list;
    }

}
