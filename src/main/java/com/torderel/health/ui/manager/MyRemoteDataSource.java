/*
 * Requests one page of the user's favourites, PAGE_SIZE items at a time, and publishes the result
 * on a single LiveData shared by every call.
 */
package com.torderel.health.ui.manager;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.health.entity.base.PageReq;
import com.torderel.health.entity.life.FavorInfo;
import com.torderel.health.entity.life.FavorListBean;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.LifeDao;

import java.util.List;

public class MyRemoteDataSource {
    private static final int PAGE_SIZE = 5;
    /**
     * The same instance is returned from every call, so each finished request overwrites the value
     * the previous one set.
     */
    private final MutableLiveData<List<FavorInfo>> mFavorList = new MutableLiveData<>();

    /**
     * A failed page hands on null and steps the request back, so the same page is asked for next.
     */
    public LiveData<List<FavorInfo>> article_favor_list(final PageReq req) {
        // The request starts at once and the LiveData is returned before any result arrives;
        // observers see the page only when onSuccess or onError sets it.
        LifeDao.user_favor_list(req.getIndex(), PAGE_SIZE).subscribeWith(new HttpResultObserver<FavorListBean>() {
            @Override
            protected void onSuccess(FavorListBean data) {
                // Publishes the page's list as received, which may be empty.
                mFavorList.setValue(data.getList());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                req.setIndex(req.getIndex() - 1);
                mFavorList.setValue(null);
            }

            @Override
            public void onComplete() {

            }
        });
        return mFavorList;
    }
}
