/*
 * User account calls against the service URL: profile fetch, login and logout, profile update, an
 * upload token for the avatar, the latest ad detail and WeChat binding.
 */
package com.torderel.health.api;

import com.torderel.health.entity.eventbus.WechatBind;
import com.torderel.health.entity.login.User;
import com.torderel.health.entity.user.QiniuBean;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.http.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IUser {

    //v1/user 用户信息
    @GET("v1/user")
    Observable<HttpResult<User>> user();

    //user/login 用户信息
    @POST("v1/user/login")
    Observable<HttpResult<User>> login();

    //user/logout 退出
    @GET("v1/user/logout")
    Observable<HttpResult<Object>> logout();

    //user/info_update 用户资料提交更新
    @POST("v1/user/info_update")
    Observable<HttpResult<Object>> info_update(@Body UserInfo userInfo);

    //user/qiniu_token 七牛token 头像提交
    @GET("v1/user/qiniu_token")
    Observable<HttpResult<QiniuBean>> qiniu_token();

    //宿主,获取小快讯
    @GET("v1/advertisement/getLastAdDetail")
    Observable<HttpResult<Object>> getLastAdDetail(@Query("type") int type);

    //user/bind_wechat
    @POST("v1/user/bind_wechat")
    Observable<HttpResult<Object>> bind_wechat(@Body WechatBind body);
}
