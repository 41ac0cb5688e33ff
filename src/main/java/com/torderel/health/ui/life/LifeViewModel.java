/*
 * Turns page requests into a LiveData article list: refreshList, setKey and loadMoreList each post
 * a PageReq, and switchMap swaps in the data source's LiveData for that request. The type fixed at
 * construction chooses the channel feed, which ignores the key, or keyword retrieval. Factory
 * passes that type in.
 */
package com.torderel.health.ui.life;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torderel.health.entity.base.PageReq;
import com.torderel.health.entity.life.Article;
import com.torderel.health.ui.base.BaseStateViewModel;

import java.util.List;

public class LifeViewModel extends BaseStateViewModel {

    /**
     * Holds the current request; each setValue starts a new load through the switchMap in the
     * constructor.
     */
    private MutableLiveData<PageReq> page_list_index = new MutableLiveData<>();
    private LiveData<List<Article>> article_list = new MutableLiveData<>();

    public static final int CHANNEL_ARTICLE_LIST = 1001;
    public static final int ARTICLE_RETRIEVAL = 1002;

    private int mLoadType = CHANNEL_ARTICLE_LIST;
    LifeDataSource dataSource;

    public LifeViewModel(Application application, int type) {
        super(application);
        mLoadType = type;
        dataSource = new LifeDataSource();
        article_list = Transformations.switchMap(page_list_index, new Function<PageReq, LiveData<List<Article>>>() {
            @Override
            public LiveData<List<Article>> apply(PageReq input) {
                // Only the CHANNEL_ARTICLE_LIST type uses article_feeds; any other type value goes
                // to article_retrieval with the key.
                return mLoadType == CHANNEL_ARTICLE_LIST ? dataSource.article_feeds(input.getIndex()) : dataSource.article_retrieval(input.getKey(), input.getIndex());
            }
        });
    }

    public LiveData<List<Article>> getArticleList() {
        return article_list;
    }

    public void refreshList() {
        page_list_index.setValue(new PageReq("", 1));
    }

    public void setKey(String key) {
        page_list_index.setValue(new PageReq(key, 1));
    }

    public void loadMoreList() {
        // Changes the current PageReq in place, so refreshList or setKey must have run first:
        // after setKey("tea") it posts ("tea", 2).
        PageReq curReq = page_list_index.getValue();
        curReq.setIndex(curReq.getIndex() + 1);
        page_list_index.setValue(curReq);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;
        private final int type;

        public Factory(@NonNull Application application, int type) {
            mApplication = application;
            this.type = type;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a LifeViewModel with the stored application and
            // type.
            return (T) new LifeViewModel(mApplication, type);
        }
    }
}
