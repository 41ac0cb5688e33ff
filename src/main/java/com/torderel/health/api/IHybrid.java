/*
 * Calls used by the hybrid web pages to check an order for balance payment and to fetch a WeChat
 * prepay order, both keyed by order number.
 */
package com.torderel.health.api;

import com.torderel.health.http.HttpResult;
import com.torderel.health.hybird.param.PayReson;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IHybrid {

    //v1/order/user/get H5余额支付跳转原生校验
    @GET("v1/order/user/get")
    Observable<HttpResult<Object>> order_user_get(@Query("orderNum") String orderNum);

    //获取预支付订单
    @GET("v1/pay/wechat/pre/order")
    Observable<HttpResult<PayReson>> order(@Query("orderNum") String orderNum);
}
