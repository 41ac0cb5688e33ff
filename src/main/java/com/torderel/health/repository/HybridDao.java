/*
 * Two order lookups, both keyed by a product order number: order yields a PayReson payload and
 * order_user_get an untyped one. Both go through ApiManager's hybrid interface, run on the IO
 * scheduler and deliver on the Android main thread.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.http.HttpResult;
import com.torderel.health.hybird.param.PayReson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HybridDao {

    public static Observable<HttpResult<PayReson>> order(String productOrderNo) {

        return ApiManager.getInstance().getHybrid().order(productOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> order_user_get(String productOrderNo) {

        return ApiManager.getInstance().getHybrid().order_user_get(productOrderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
