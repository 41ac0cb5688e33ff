/*
 * RxJava map step that stores each article feed result as Gson JSON in the file cache under
 * LifeDao.ARTICLE_FEEDS, then passes the same object on unchanged so a later cached load can
 * replay it. In LifeDao it is applied after observeOn, so the write runs on the Android main
 * thread.
 */
package com.torderel.health.repository;

import android.content.Context;

import com.torderel.health.entity.life.ArticleBean;
import com.torderel.health.http.HttpResult;
import com.torderel.utils.FileCacheUtils;
import com.google.gson.Gson;

import io.reactivex.functions.Function;

public class ArticleFeedsCacheFunction implements Function<HttpResult<ArticleBean>, HttpResult<ArticleBean>> {

    private Context context;

    public ArticleFeedsCacheFunction(Context context) {
        this.context = context;
    }

    @Override
    public HttpResult<ArticleBean> apply(HttpResult<ArticleBean> articleBeanHttpResult) throws Exception {
        FileCacheUtils.save(context, LifeDao.ARTICLE_FEEDS, new Gson().toJson(articleBeanHttpResult));
        return articleBeanHttpResult;
    }
}
