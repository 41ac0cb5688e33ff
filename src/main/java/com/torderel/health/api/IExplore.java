/*
 * Product catalogue calls against the service URL: tab categories for a product type, paged
 * product search and the hot search words, each wrapped in an HttpResult.
 */
package com.torderel.health.api;

import com.torderel.health.entity.explore.ExploreType;
import com.torderel.health.entity.explore.ProductBean;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * search and search_in_page hit the same endpoint and differ only in sending productName or
 * category as the filter. Retrofit omits a query parameter whose value is null, so passing null
 * for productChannel or productType leaves it out of the request, while the int pageNum and
 * pageSize are always sent.
 */
public interface IExplore {

    // v1/product/category/list/tab 瀑布流分类
    @GET("v1/product/category/list/tab")
    Observable<HttpResult<ExploreType>> category_list(@Query("productType") int productType);


    // v1/product/search 瀑布流数据
    @GET("v1/product/search")
    Observable<HttpResult<ProductBean>> search(@Query("productName") String searchKey,
                                               @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Query("productChannel") String productChannel,
                                               @Query("productType") String productType);


    // v1/product/search 分类内 瀑布流数据
    @GET("v1/product/search")
    Observable<HttpResult<ProductBean>> search_in_page(@Query("category") String category,
                                               @Query("pageNum") int pageNum,
                                               @Query("pageSize") int pageSize,
                                               @Query("productChannel") String productChannel,
                                               @Query("productType") String productType);

    // /v1/search/hotspot 搜索热词
    @GET("v1/search/hotspot")
    Observable<HttpResult<List<String>>> hotspot();
}
