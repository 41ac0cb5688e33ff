/*
 * Static wrappers around the login and user API interfaces obtained from ApiManager, each
 * returning an Observable that a presenter or view subscribes to. Most methods hand back the raw
 * HttpResult, with the request running on the RxJava io scheduler and results delivered on the
 * Android main thread. The WeChat login is the exception: it unwraps the result and leaves
 * emissions on the io thread. Phone login relies on the SMS code from smscode having been
 * requested first.
 */
package com.torderel.health.repository;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.eventbus.WechatBind;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.LoginReq;
import com.torderel.health.entity.login.User;
import com.torderel.health.entity.user.QiniuBean;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultFunc;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserDao {
    public static Observable<HttpResult<Object>> smscode(String phone, String smsType) {
        return ApiManager.getInstance().getILogin()
                .smscode(phone, smsType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Phone-and-code login through the login interface. It differs from the no-argument login(),
     * which goes through the user interface.
     */
    public static Observable<HttpResult<Account>> login(String phone, String smscode) {
        LoginReq loginReq = new LoginReq();
        loginReq.setAccount(phone);
        // The code is parsed as an int, so a non-numeric string such as "12a4" throws
        // NumberFormatException here, before any Observable exists. Leading zeros are also lost,
        // so "0123" is sent as 123.
        loginReq.setVerifyCode(Integer.parseInt(smscode));
        return ApiManager.getInstance().getILogin().login(loginReq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Account> login_wechat(String authCode, String appId) {
        // map with HttpResultFunc turns HttpResult<Account> into a bare Account. There is no
        // observeOn, so subscribers receive results on an io thread and must switch to the main
        // thread before touching views.
        return ApiManager.getInstance().getILogin().login_wechat(authCode, appId)
                .map(new HttpResultFunc<Account>())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<HttpResult<Object>> bind_phone_smart(String phone, String verifyCode) {
        return ApiManager.getInstance().getILogin().bind_phone_smart(phone, verifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no credentials and goes through the user interface, not the login interface.
     */
    public static Observable<HttpResult<User>> login() {
        return ApiManager.getInstance().getIUser()
                .login()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<User>> user() {
        return ApiManager.getInstance().getIUser().user()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> info_update(UserInfo user) {
        return ApiManager.getInstance().getIUser().info_update(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> bind_wechat(WechatBind bind) {
        return ApiManager.getInstance().getIUser().bind_wechat(bind)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<QiniuBean>> qiniu_token() {
        return ApiManager.getInstance().getIUser().qiniu_token()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<HttpResult<Object>> getLastAdDetail(int type) {
        return ApiManager.getInstance().getIUser().getLastAdDetail(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
