/*
 * Red-packet and reward calls against the service URL: listing and opening packets, the
 * first-packet opening, activity status, earning tasks and completing them, featured goods, point
 * balance, wallet account, cash withdrawal and the share completion report.
 */
package com.torderel.health.api;

import com.torderel.health.entity.hongbao.CommodityBean;
import com.torderel.health.entity.hongbao.FirstPacketReq;
import com.torderel.health.entity.hongbao.FirstPacketRes;
import com.torderel.health.entity.hongbao.HongBaoTask;
import com.torderel.health.entity.hongbao.OpenRedPacketReq;
import com.torderel.health.entity.hongbao.RedPacket;
import com.torderel.health.entity.hongbao.WalletAccount;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Request bodies are turned into JSON by the Gson converter that ApiManager installs, and
 * post_cash reuses the FirstPacketReq body type of open_first_redpacket. Results typed Object are
 * decoded by Gson into maps, lists, strings, booleans or Double numbers, so a whole number such as
 * 5 arrives as 5.0. achieve_reward and share_callback change server state through GET requests
 * carrying only query values. The platform query of task_list and classify is omitted when null.
 */
public interface IHongBao {

    //v1/redpacket/redpacket_list 首页
    @GET("v1/redpacket/redpacket_list")
    Observable<HttpResult<List<RedPacket>>> redpacket_list();

    //v1/redpacket/open_red_packet 拆
    @POST("v1/redpacket/open_red_packet")
    Observable<HttpResult<Object>> open_red_packet(@Body OpenRedPacketReq req);

    //v1/redpacket/is_actived_in_activity
    @GET("v1/redpacket/is_actived_in_activity")
    Observable<HttpResult<Boolean>> is_actived_in_activity();

    //v1/achievenment/task_list 如何赚钱
    @GET("v1/achievenment/task_list")
    Observable<HttpResult<List<HongBaoTask>>> task_list(@Query("platform") String platform);

    // v1/product/classify/list 超值体验
    @GET("v1/product/classify/list")
    Observable<HttpResult<List<CommodityBean>>> classify(@Query("platform") String platform);

    // v1/point/center/getting/balance 获取金额
    @GET("v1/point/center/getting/balance")
    Observable<HttpResult<Integer>> balance();

    // /v1/redpacket/open_first_redpacket 第一次拆栏框
    @POST("v1/redpacket/open_first_redpacket")
    Observable<HttpResult<FirstPacketRes>> open_first_redpacket(@Body FirstPacketReq req);

    //v1/wallet/get_account 红包和粮票
    @GET("v1/wallet/get_account")
    Observable<HttpResult<WalletAccount>> get_account();

    //v1/redpacket/post_cash 提现
    @POST("v1/redpacket/post_cash")
    Observable<HttpResult<Object>> post_cash(@Body FirstPacketReq req);

    //v1/achievenment/achieve_reward 做任务
    @GET("v1/achievenment/achieve_reward")
    Observable<HttpResult<Object>> achieve_reward(@Query("taskCode") String taskCode,
                                      @Query("taskType") int taskType);

    //v1/share/call_back 分享完成的回调
    @GET("v1/share/call_back")
    Observable<HttpResult<Object>> share_callback(@Query("type") int type,
                                                  @Query("extra") String extra);
}
