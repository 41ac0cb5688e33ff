/*
 * Repository for the life section: article feeds and search, banners and banner clicks, the daily
 * advice, favorites, article detail and likes, and rebate_sign. Every network call goes through
 * ApiManager's life interface, subscribing on the IO scheduler and observing on the Android main
 * thread. article_feeds_cache adds a file cache for the first page. It emits the stored copy first
 * and then the fresh network result, and each first-page network result overwrites the cache
 * through ArticleFeedsCacheFunction.
 */
package com.torderel.health.repository;

import android.content.Context;
import android.text.TextUtils;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.life.Advise;
import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.ArticleBean;
import com.torderel.health.entity.life.ArticleLikeReq;
import com.torderel.health.entity.life.FavorCancelReq;
import com.torderel.health.entity.life.FavorListBean;
import com.torderel.health.entity.life.FavorReq;
import com.torderel.health.http.HttpResult;
import com.torderel.utils.FileCacheUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Map;

public class LifeDao {

    /**
     * Cache key shared with ArticleFeedsCacheFunction; the writer and the readers here must use
     * the same string.
     */
    public static final String ARTICLE_FEEDS = "article_feeds";
    /**
     * 生活首页列表
     *
     * @return
     */
    public static Observable<HttpResult<ArticleBean>> article_feeds(int page, int pageSize) {
        // The same type list is sent for every page.
        String types = "2,4,5,6,7,8,9";
        return ApiManager.getInstance().getiLife()
                .article_feeds(page, pageSize, types)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 生活首页列表， 带缓存
     * @param context
     * @param page
     * @param pageSize
     * @return
     */
    public static Observable<HttpResult<ArticleBean>> article_feeds_cache(final Context context ,int page, int pageSize) {
        Observable<HttpResult<ArticleBean>> resultObservable = null;
        // This read happens when the method is called, on the caller's thread, only to decide
        // whether a cached copy exists.
        String json = FileCacheUtils.get(context, ARTICLE_FEEDS);
        // Page 1 with a cache gives two emissions: the stored result, then the network result,
        // which also replaces the cache.
        if(page == 1 && !TextUtils.isEmpty(json)){
            Observable<HttpResult<ArticleBean>> cache = article_feeds_cache_from_local(context);
            Observable<HttpResult<ArticleBean>> network = article_feeds(page, pageSize).map(new ArticleFeedsCacheFunction(context));
            // concat subscribes to the network call only after the cache observable completes, so
            // the stored copy always comes first; a network error still arrives after the cached
            // item.
            resultObservable = Observable.concat(cache,network);
        }else if (page == 1) {
            // Page 1 without a cache emits only the network result but still saves it for the next
            // cached load.
            resultObservable = article_feeds(page, pageSize).map(new ArticleFeedsCacheFunction(context));
        }else {
            // Later pages are not cached: the cache is read back as the first page.
            resultObservable = article_feeds(page, pageSize);
        }
        return resultObservable;
        
    }

    /**
     * 从缓存中取出 生活首页列表
     * @param context
     * @return
     */
    private static Observable<HttpResult<ArticleBean>> article_feeds_cache_from_local(final Context context){
        // This observable has no scheduler of its own, so the file read and Gson parse run on
        // whichever thread subscribes.
        return Observable.create(new ObservableOnSubscribe<HttpResult<ArticleBean>>() {
            @Override
            public void subscribe(ObservableEmitter<HttpResult<ArticleBean>> e) throws Exception {
                // The file is read again at subscribe time, so it may differ from the copy checked
                // when the observable was built.
                String json = FileCacheUtils.get(context, ARTICLE_FEEDS);
                if(!TextUtils.isEmpty(json))
                {
                    Type type = new TypeToken<HttpResult<ArticleBean>>() {}.getType();
                    HttpResult<ArticleBean> objectHttpResult = new Gson().fromJson(json, type);
                    e.onNext(objectHttpResult);
                }else {
                    // If the cache was emptied in between, an empty HttpResult is emitted rather
                    // than nothing, so subscribers still get one item.
                    e.onNext(new HttpResult<ArticleBean>());
                }
                // Completing is required: concat waits for it before starting the network call.
                e.onComplete();
            }
        });
    }

    /**
     * 文章检索
     *
     * @param searchKey 查询关键词
     * @return
     */
    public static Observable<HttpResult<ArticleBean>> article_retrieval(String searchKey, int page, int pageSize) {
        // Search sends its own type list, different from the feed's.
        return ApiManager.getInstance().getiLife()
                .article_retrieval(searchKey, page, pageSize, "2,3,5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 轮播图接口
     *
     * @return
     */
    public static Observable<HttpResult<Object>> banner_ist() {

        // banner_ist always sends 1.
        return ApiManager.getInstance().getiLife().banner_ist(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 轮播图点击
     *
     * @return
     */
    public static Observable<HttpResult<Object>> banner_click(String code) {

        return ApiManager.getInstance().getiLife().banner_click(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 单条今日寄语
     *
     * @return
     */
    public static Observable<HttpResult<Advise>> advise() {

        return ApiManager.getInstance().getiLife().advise()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文章收藏
     */
    public static Observable<HttpResult<Integer>> user_favor(FavorReq req) {
        return ApiManager.getInstance().getiLife().user_favor(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消收藏
     */
    public static Observable<HttpResult<Integer>> user_cancel_favor(FavorCancelReq req) {
        return ApiManager.getInstance().getiLife().user_cancel_favor(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 收藏列表
     */
    public static Observable<HttpResult<FavorListBean>> user_favor_list(int page, int pageSize) {
        // The third argument is always 1 here.
        return ApiManager.getInstance().getiLife().user_favor_list(page, pageSize, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文章详情
     */
    public static Observable<HttpResult<Article>> article_detail(String id) {
        return ApiManager.getInstance().getiLife().article_detail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 文章阅读点赞
     */
    public static Observable<HttpResult<Object>> article_like(String id) {

        // The id is wrapped in a request object rather than sent alone.
        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(id);

        return ApiManager.getInstance().getiLife().article_like(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 自助补签
     */
    public static Observable<HttpResult<Map<String,Object>>> rebate_sign() {
        return ApiManager.getInstance().getiLife()
                .rebate_sign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
