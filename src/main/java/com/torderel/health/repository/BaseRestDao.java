/*
 * Wraps the weather query from ApiManager's base REST interface in an Observable that subscribes
 * on the IO scheduler and delivers on the Android main thread. The caller only has to subscribe
 * and handle results and errors.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.life.WeatherInfo;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BaseRestDao {
    /**
     * 天气查询
     *
     * @param city
     * @return
     */
    public static Observable<HttpResult<WeatherInfo>> getWeatherInfo(String city) {
        return ApiManager
                .getInstance()
                .getIBaseRest()
                .getWeatherInfo(city)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread());//回到主线程去处理请求结果
    }
}
