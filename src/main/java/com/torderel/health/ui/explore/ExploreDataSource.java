/*
 * Fetches pages of products, either by category id or by name search, with PAGE_SIZE items per
 * page. Both methods write into one shared LiveData and return it at once, and the list arrives
 * later when the request succeeds. A later call of either method therefore updates the same holder
 * that earlier callers observe.
 */
package com.torderel.health.ui.explore;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.torderel.health.entity.explore.Product;
import com.torderel.health.entity.explore.ProductBean;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.ExploreDao;

import java.util.List;

public class ExploreDataSource {

    /**
     * Products per page; the list fragment treats a page with fewer than 5 items as the last one.
     */
    public static final int PAGE_SIZE = 5;

    private final MutableLiveData<List<Product>> mProductList = new MutableLiveData<>();

    public LiveData<List<Product>> category_list(String id, int page_index) {

        ExploreDao.category_list(id, page_index, PAGE_SIZE).subscribeWith(new HttpResultObserver<ProductBean>() {
            @Override
            public void onSuccess(ProductBean value) {
                // Only the success callback writes the list, so the holder keeps its previous
                // value until a request succeeds.
                mProductList.setValue(value.getList());
            }
        });

        return mProductList;
    }

    public LiveData<List<Product>> search(String name, int page_index) {
        ExploreDao.search(name, page_index, PAGE_SIZE).subscribeWith(new HttpResultObserver<ProductBean>() {
            @Override
            public void onSuccess(ProductBean value) {
                mProductList.setValue(value.getList());
            }
        });
        return mProductList;
    }
}
