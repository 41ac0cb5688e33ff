/*
 * Copies cookies between a CookiePersistor and the X5 CookieManager. initCookie writes every
 * stored cookie for one URL, cleanCookie removes all cookies, and getCookie reads what the manager
 * holds for HOST. Both writers create the CookieSyncManager before using CookieManager and sync it
 * afterwards.
 */
package com.torderel.hybird.core;

import android.content.Context;

import com.torderel.health.http.cookie.persistence.CookiePersistor;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.Date;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.internal.http.HttpDate;

public class X5WebviewCookie {

    /**
     * HOST is public and mutable, so getCookie uses whatever value it holds at call time.
     */
    public static String HOST = "health-app.example";


    public static boolean cleanCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        return false;
    }

    /**
     * 设置cookie
     *
     * @param context         上下文
     * @param url             主机
     * @param cookiePersistor 保存cookie文件
     * @return
     */
    public static boolean initCookie(Context context, String url, CookiePersistor cookiePersistor) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<Cookie> cookies = cookiePersistor.loadAll();
        for (Cookie item : cookies) {
            cookieManager.setCookie(url, cookieToString(item, url));
        }
        CookieSyncManager.getInstance().sync();
        return true;
    }

    public static String getCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(HOST);
        return cookie;
    }


    private static String cookieToString(Cookie cookie, String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(cookie.name());
        sb.append('=');
        sb.append(cookie.value());
        // expiresAt is epoch milliseconds, and HttpDate.format renders it as an HTTP date. For
        // example, cookie "sid"="x" with url "h" becomes "sid=x; expires=<date>; domain=h;
        // path=/". The path is always "/" whatever path the stored cookie had.
        sb.append("; expires=").append(HttpDate.format(new Date(cookie.expiresAt())));
        sb.append("; domain=").append(url);
        sb.append("; path=").append("/");
        return sb.toString();
    }

}
