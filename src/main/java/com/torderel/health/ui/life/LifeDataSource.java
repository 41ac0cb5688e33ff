/*
 * Fetches pages of PAGE_SIZE articles from LifeDao, either the main feed or a keyword search, and
 * publishes each successful page into one LiveData that both methods return. Each call starts a
 * request and returns at once; the page arrives later and replaces the previous value rather than
 * being appended. A caller that keeps earlier pages must merge them itself, and feed and search
 * results overwrite each other.
 */
package com.torderel.health.ui.life;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.ArticleBean;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.LifeDao;

import java.util.List;

public class LifeDataSource {

    public static final int PAGE_SIZE = 10;
    private final MutableLiveData<List<Article>> mArticleList = new MutableLiveData<>();


    public LiveData<List<Article>> article_feeds(int pageNum) {
        LifeDao.article_feeds(pageNum, PAGE_SIZE)
                .subscribeWith(new HttpResultObserver<ArticleBean>() {
                    @Override
                    public void onSuccess(ArticleBean value) {
                        mArticleList.setValue(value.getList());
                    }
                });
        return mArticleList;
    }


    public LiveData<List<Article>> article_retrieval(String searchKey, int pageNum) {
        LifeDao.article_retrieval(searchKey, pageNum, PAGE_SIZE)
                .subscribeWith(new HttpResultObserver<ArticleBean>() {
                    @Override
                    public void onSuccess(ArticleBean value) {
                        mArticleList.setValue(value.getList());
                    }
                });
        return mArticleList;
    }

}
