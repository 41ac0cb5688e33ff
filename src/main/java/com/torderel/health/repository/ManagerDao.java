/*
 * Three calls with no arguments, backed by the healthmanager entities: message types, the habits
 * record and the risk indicator report. Each fetches from ApiManager's manager interface,
 * subscribes on the IO scheduler and observes on the Android main thread, so callers only
 * subscribe. No caching or unwrapping is done. Every result keeps its HttpResult wrapper, and the
 * subscriber checks its error codes.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.healthmanager.Habits;
import com.torderel.health.entity.healthmanager.RiskBean;
import com.torderel.health.entity.healthmanager.SystemMsg;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ManagerDao {

    /**
     * 消息唯独列表
     */
    public static Observable<HttpResult<List<SystemMsg>>> get_all_types() {

        return ApiManager.getInstance().getIManager().get_all_types()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 遗传病史
     */
    public static Observable<HttpResult<Habits>> queryIsHabits() {

        return ApiManager.getInstance().getIManager().queryIsHabits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 疾病风险指标列表
     */
    public static Observable<HttpResult<RiskBean>> report() {

        return ApiManager.getInstance().getIManager().report()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
