package com.torderel.health.ui.manager;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.health.entity.life.FavorInfo;
import com.torderel.health.entity.life.FavorListBean;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.LifeDao;

import java.util.List;

public class MyRemoteDataSource {
    private static final int PAGE_SIZE = 5;
    private final MutableLiveData<List<FavorInfo>> mFavorList = new MutableLiveData<>();

    public LiveData<List<FavorInfo>> article_favor_list(int diff) {
        LifeDao.user_favor_list(diff, PAGE_SIZE).subscribeWith(new HttpResultObserver<FavorListBean>() {
            @Override
            protected void onSuccess(FavorListBean data) {
                mFavorList.setValue(data.getList());
            }

            @Override
            public void onComplete() {

            }
        });
        return mFavorList;
    }
}
