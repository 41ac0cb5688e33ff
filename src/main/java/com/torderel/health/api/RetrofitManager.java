/*
 * Holds one process-wide OkHttpClient behind a singleton created when the class loads.
 * init(Context) builds the client from getOkHttpClientBuilder, with 30-second timeouts,
 * HeaderInterceptor and a build-dependent logger. The other init overload stores a client the
 * caller supplies instead. Both overloads call initCookieJar first. getDefaultClient hands out
 * whatever the last init call stored, so init must run first, as App.initRetrofitManager does.
 */
package com.torderel.health.api;

import android.content.Context;

import com.torderel.health.BuildConfig;
import com.torderel.health.http.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * RetrofitManager管理类 单例模式
 */

public class RetrofitManager {


    /**
     * All three timeouts are counted in seconds, because getOkHttpClientBuilder passes
     * TimeUnit.SECONDS.
     */
    private static final long CONNECT_TIMEOUT = 30L;
    private static final long READ_TIMEOUT = 30L;
    private static final long WRITE_TIMEOUT = 30L;
    private static final String CACHE_NAME = "cache_network";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; the int product fits before it is widened to long.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Eager creation means getInstance needs no locking, and every caller shares the same
     * okHttpClient field.
     */
    private static final RetrofitManager ourInstance = new RetrofitManager();
    /**
     * Null until an init overload runs; each later init call replaces it.
     */
    private OkHttpClient okHttpClient;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return ourInstance;
    }

    public void initCookieJar(Context context) {
    }


    /**
     * The client is stored as given, so it lacks the timeouts and interceptors below unless the
     * caller built it from getOkHttpClientBuilder.
     */
    public void init(Context context, OkHttpClient okHttpClient) {
        initCookieJar(context);
        this.okHttpClient = okHttpClient;
    }

    public void init(Context context) {
        initCookieJar(context);

        // Each call builds a new client from a new builder rather than reusing the old one.
        okHttpClient = getOkHttpClientBuilder().build();
    }

    public void clearCookie() {
    }

    /**
     * Returns null if init has not been called yet.
     */
    public OkHttpClient getDefaultClient() {
        return okHttpClient;
    }

    /**
     * Each call returns a new builder. Interceptors run in the order added, so the BODY-level
     * logger of a debug build sees headers added by HeaderInterceptor; a release build logs none.
     */
    public OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        httpClient.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        httpClient.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        httpClient.addInterceptor(new HeaderInterceptor());

        httpClient.addInterceptor(
                new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));


        return httpClient;
    }
}
