/*
 * Holds the paged product list for one category or search term. A MutableLiveData of page requests
 * is switch-mapped to data source calls, so each new request starts a category fetch or a search
 * fetch according to the load type. The resulting list is what observers of getListLiveData
 * receive. refreshList posts page 1 for the stored id, and loadMoreList raises the page number of
 * the current request by one. The nested Factory passes the application, id and type to the
 * constructor.
 */
package com.torderel.health.ui.explore;

import android.app.Application;
import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.torderel.health.entity.base.PageReq;
import com.torderel.health.entity.explore.Product;
import com.torderel.health.ui.base.BaseStateViewModel;
import com.torderel.utils.NetworkUtil;

import java.util.List;

public class ExploreViewModel extends BaseStateViewModel {

    public static final int FAVOR = 1;
    public static final int FAVOR_CANCEL = 2;
    public static final int TYPE_LIST = 1001;
    public static final int TYPE_SEARCH = 1002;

    /**
     * The current key and page; each setValue starts a new fetch through the switchMap.
     */
    private MutableLiveData<PageReq> list_index = new MutableLiveData<>();
    /**
     * This initial value is replaced by the switchMap result in the constructor.
     */
    private LiveData<List<Product>> explore_list_live_data = new MutableLiveData<>();
    private ExploreDataSource dataSource;
    private String mId;
    //TYPE_LIST表示列表数据，其他表示搜索
    private int mLoadType = TYPE_LIST;


    public ExploreViewModel(Application app, String id, int loadType) {
        super(app);
        mId = id;
        mLoadType = loadType;
        dataSource = new ExploreDataSource();
        // switchMap observes list_index only while the result has an active observer, and it
        // follows the LiveData returned for the most recent request.
        explore_list_live_data = Transformations.switchMap(list_index, new Function<PageReq, LiveData<List<Product>>>() {
            @Override
            public LiveData<List<Product>> apply(PageReq input) {
                // Any load type other than TYPE_LIST takes the search path.
                if (mLoadType == TYPE_LIST)
                    return dataSource.category_list(input.getKey(), input.getIndex());
                else {
                    return dataSource.search(input.getKey(), input.getIndex());
                }
            }
        });
    }

    public LiveData<List<Product>> getListLiveData() {
        return explore_list_live_data;
    }

    public void refreshList() {
        // Each refresh posts a new request for page 1; mId is the category id or the search text.
        list_index.setValue(new PageReq(mId, 1));
    }

    public void loadMoreList() {
        // Without a connection nothing is posted, so no fetch starts.
        if (NetworkUtil.isNetworkConnected(getApplication())) {
            PageReq currentReq = list_index.getValue();
            // This needs an earlier refreshList so that getValue is non-null. The same PageReq
            // object is changed and set again, and setValue still notifies, so page 1 becomes page
            // 2 and a new fetch runs.
            currentReq.setIndex(currentReq.getIndex() + 1);
            list_index.setValue(currentReq);
        }
    }

    /**
     * Needed because the view model takes constructor arguments; it builds an ExploreViewModel
     * whatever class is requested.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        private final Application mApplication;
        //列表或者搜索字符串
        private final String mId;
        //TYPE_LIST表示列表数据，其他表示搜索
        private final int mType;

        public Factory(@NonNull Application application, String id, int type) {
            mApplication = application;
            mId = id;
            mType = type;
        }

        @Override
        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new ExploreViewModel(mApplication, mId, mType);
        }
    }

}
