/*
 * Static entry points for product browsing: paged listing by category, paged search by product
 * name, the category list and hot search terms. Each forwards its arguments to ApiManager's
 * explore interface, runs on the IO scheduler and delivers results on the Android main thread.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.explore.ExploreType;
import com.torderel.health.entity.explore.ProductBean;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ExploreDao {

    public static Observable<HttpResult<ProductBean>> category_list(String category, int page, int pageSize) {

        // Unlike the no-argument overload, this one calls the paged search with a category filter.
        // The trailing strings "1" and "4" are the same on every call, and search sends the same
        // pair.
        return ApiManager.getInstance().getIExplore().search_in_page(category,page,pageSize,"1","4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<ProductBean>> search(String productName,int page, int pageSize) {

        return ApiManager.getInstance().getIExplore().search(productName,page,pageSize,"1","4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same 4 appears here as an int argument.
     */
    public static Observable<HttpResult<ExploreType>> category_list() {
        return ApiManager.getInstance().getIExplore().category_list(4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<String>>> hotspot() {
        return ApiManager.getInstance().getIExplore().hotspot().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
