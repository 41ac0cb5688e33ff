/*
 * Weather lookup by city name, bound by ApiManager to the base-rest URL rather than the main
 * service URL.
 */
package com.torderel.health.api;

import com.torderel.health.entity.life.WeatherInfo;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IBaseRest {
    //v1/common/getWeatherInfo  天气接口
    @GET("v1/common/getWeatherInfo")
    Observable<HttpResult<WeatherInfo>> getWeatherInfo(@Query("city") String city);
}
