/*
 * Static calls for the HongBao feature: activity status, balance, commodity classes, the packet
 * list and wallet account. It also opens packets and posts cash, and covers the task list, share
 * callbacks and task rewards. Each builds its request arguments, some fixed and some from the
 * caller, and passes them to ApiManager's HongBao interface. The returned Observable subscribes on
 * the IO scheduler and observes on the Android main thread.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.hongbao.CommodityBean;
import com.torderel.health.entity.hongbao.FirstPacketReq;
import com.torderel.health.entity.hongbao.FirstPacketRes;
import com.torderel.health.entity.hongbao.HongBaoTask;
import com.torderel.health.entity.hongbao.OpenRedPacketReq;
import com.torderel.health.entity.hongbao.RedPacket;
import com.torderel.health.entity.hongbao.ShareCallBack;
import com.torderel.health.entity.hongbao.WalletAccount;
import com.torderel.health.http.HttpResult;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HongBaoDao {

    public static Observable<HttpResult<Boolean>> is_actived_in_activity() {

        return ApiManager.getInstance().getIHongBao().is_actived_in_activity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Integer>> balance() {

        return ApiManager.getInstance().getIHongBao().balance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<CommodityBean>>> classify() {

        // classify always sends the string "1"; callers cannot pick another value.
        return ApiManager.getInstance().getIHongBao().classify("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<RedPacket>>> redpacket_list() {

        return ApiManager.getInstance().getIHongBao().redpacket_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<WalletAccount>> get_account() {

        return ApiManager.getInstance().getIHongBao().get_account()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<FirstPacketRes>> open_first_redpacket() {

        // A new FirstPacketReq built with its no-argument constructor is the whole request;
        // nothing from the caller goes in.
        return ApiManager.getInstance().getIHongBao().open_first_redpacket(new FirstPacketReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> post_cash() {

        // post_cash sends the same request type as open_first_redpacket, again freshly built with
        // no arguments.
        return ApiManager.getInstance().getIHongBao().post_cash(new FirstPacketReq())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<List<HongBaoTask>>> task_list() {
        // The literal healthapp is sent on every task_list call.
        return ApiManager.getInstance().getIHongBao().task_list("healthapp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    public static Observable<HttpResult<Object>> open_red_packet(int seq) {

        // seq is wrapped in an OpenRedPacketReq, which is sent as the request object.
        return ApiManager.getInstance().getIHongBao().open_red_packet(new OpenRedPacketReq(seq))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> share_callback(String testId) {

        // ShareCallBack is turned into a JSON string by Gson and sent as a plain argument next to
        // a fixed 1, not as a request object.
        return ApiManager.getInstance().getIHongBao().share_callback(1,new Gson().toJson(new ShareCallBack(testId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> achieve_reward(String taskCode,int taskType) {
        // taskCode and taskType are forwarded unchanged.
        return ApiManager.getInstance().getIHongBao().achieve_reward(taskCode,  taskType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
