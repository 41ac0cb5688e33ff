/*
 * Content and engagement calls for the life section against the service URL: article feeds and
 * keyword search, article detail and likes, banners and their click reports, favorites with add
 * and cancel, a rebate sign-in and the assistant advice.
 */
package com.torderel.health.api;

import com.torderel.health.entity.life.Advise;
import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.ArticleBean;
import com.torderel.health.entity.life.ArticleLikeReq;
import com.torderel.health.entity.life.FavorCancelReq;
import com.torderel.health.entity.life.FavorListBean;
import com.torderel.health.entity.life.FavorReq;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ILife {

    //v2/healtharticle/article_feeds  文章列表
    @GET("v2/healtharticle/article_feeds")
    Observable<HttpResult<ArticleBean>> article_feeds(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("articleTypes") String articleTypes);

    //v1/banner/list 轮播图
    @GET("v1/banner/list")
    Observable<HttpResult<Object>> banner_ist(@Query("bannerChannel") int bannerChannel);

    /**
     * v1/healtharticle/article_like 点赞
     */
    @POST("v1/healtharticle/article_like")
    Observable<HttpResult<Object>> article_like(@Body ArticleLikeReq req);

    /**
     * v1/healtharticle/article_detail 拿文章细节
     */
    @GET("v1/healtharticle/article_detail")
    Observable<HttpResult<Article>> article_detail(@Query("articleId") String articleId);

    /**
     * v1/rebate/sign
     */
    @POST("v1/rebate/sign")
    Observable<HttpResult<Map<String, Object>>> rebate_sign();

    /**
     * v1/favor/user_favor_list
     */
    @GET("v1/favor/user_favor_list")
    Observable<HttpResult<FavorListBean>> user_favor_list(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize,
                                                          @Query("favorType") int favorType);


    /**
     * v1/favor/user_favor
     */
    @POST("v1/favor/user_favor")
    Observable<HttpResult<Integer>> user_favor(@Body FavorReq req);


    /**
     * 取消点赞
     * v1/favor/user_cancel_favor
     */
    @POST("v1/favor/user_cancel_favor")
    Observable<HttpResult<Integer>> user_cancel_favor(@Body FavorCancelReq req);

    /**
     * v1/banner/click 上报点击
     */
    @GET("v1/banner/click")
    Observable<HttpResult<Object>> banner_click(@Query("bannerCode") String bannerCode);

    /**
     * v2/healtharticle/article_retrieval 搜索
     */
    @GET("v2/healtharticle/article_retrieval")
    Observable<HttpResult<ArticleBean>> article_retrieval(@Query("searchKey") String searchKey,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize,
                                                      @Query("articleTypes") String articleTypes);

    /**
     * v1/index/advise 智能助手
     */
    @GET("v1/index/advise")
    Observable<HttpResult<Advise>> advise();
}
