/*
 * Sign-in calls that ApiManager binds to the SSO URL rather than the service URL: requesting an
 * SMS code, logging in or registering, binding a phone and logging in through WeChat.
 */
package com.torderel.health.api;

import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.LoginReq;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IPassport {
    //    v1/passport/smscode 验证码
    @GET("v1/passport/smscode")
    Observable<HttpResult<Object>> smscode(@Query("phone") String phoneNum,
                                           @Query("smsType") String smsType);

    //v1/passport/login 登录/注册
    @POST("v1/passport/login")
    Observable<HttpResult<Account>> login(@Body LoginReq loginReq);

    /**
     * v1/passport/bind_phone_smart 绑定手机
     */
    @GET("v1/passport/bind_phone_smart")
    Observable<HttpResult<Object>> bind_phone_smart(@Query("phone") String phone,
                                                    @Query("verifyCode") String verifyCode);

    /**
     * Trades a WeChat authorization code and app id for the same Account type that login returns;
     * either value is dropped from the query when null.
     */
    @GET("v1/passport/login_wechat")
    Observable<HttpResult<Account>> login_wechat(@Query("authCode") String authCode,
                                                 @Query("appId") String appId);
}
