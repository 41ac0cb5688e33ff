/*
 * Health-manager home calls against the service URL: the health risk report, all system message
 * types and the user's habit status.
 */
package com.torderel.health.api;

import com.torderel.health.entity.healthmanager.Habits;
import com.torderel.health.entity.healthmanager.RiskBean;
import com.torderel.health.entity.healthmanager.SystemMsg;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * Every method here is a parameterless GET whose reply Gson decodes into the typed payload shown.
 */
public interface IManager {

    //v1/healthrisk/report  健康管家,健康报告
    @GET("v1/healthrisk/report")
    Observable<HttpResult<RiskBean>> report();

    //get_all_types  健康管家,系统消息
    @GET("v1/message/type/get_all_types")
    Observable<HttpResult<List<SystemMsg>>> get_all_types();

    //健管首页, 习惯
    @GET("v1/userhabits/query_is_habits")
    Observable<HttpResult<Habits>> queryIsHabits();
}
