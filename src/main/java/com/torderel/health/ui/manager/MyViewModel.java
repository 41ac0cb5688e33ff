/*
 * Holds a favourites list driven by a PageReq: refreshList starts again at page 1 and loadMoreList
 * asks for the next page. Each new PageReq value flows through switchMap into MyRemoteDataSource,
 * whose shared LiveData becomes what getFavorList emits. Because the data source steps the request
 * back on failure and loadMoreList reuses that same object, a failed page is asked for again on
 * the next load.
 */
package com.torderel.health.ui.manager;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torderel.health.entity.base.PageReq;
import com.torderel.health.entity.life.FavorInfo;
import com.torderel.health.ui.base.BaseStateViewModel;

import java.util.List;

public class MyViewModel extends BaseStateViewModel {

    MyRemoteDataSource dataSource = new MyRemoteDataSource();
    private MutableLiveData<PageReq> page_list_index = new MutableLiveData<>();
    /**
     * This initial instance is replaced in the constructor by the switchMap result.
     */
    private LiveData<List<FavorInfo>> favor_list = new MutableLiveData<>();

    public MyViewModel(Application application) {
        super(application);
        // switchMap calls the data source only while favor_list has an active observer, so pages
        // are fetched only then.
        favor_list = Transformations.switchMap(page_list_index, new Function<PageReq, LiveData<List<FavorInfo>>>() {
            @Override
            public LiveData<List<FavorInfo>> apply(PageReq input) {
                return dataSource.article_favor_list(input);
            }
        });
    }

    public LiveData<List<FavorInfo>> getFavorList() {
        return favor_list;
    }


    /**
     * 刷新
     */
    public void refreshList() {
        page_list_index.setValue(new PageReq("", 1));
    }

    /**
     * 加载更多
     */
    public void loadMoreList() {
        // Requires refreshList to have run first, as the value is null until then; it mutates the
        // same PageReq, e.g. index 1 becomes 2, and sets it again so switchMap fires.
        PageReq curReq = page_list_index.getValue();
        curReq.setIndex(curReq.getIndex() + 1);
        page_list_index.setValue(curReq);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;

        public Factory(Application application) {
            mApplication = application;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Builds a MyViewModel whatever class is requested; the cast is unchecked.
            return (T) new MyViewModel(mApplication);
        }
    }
}
