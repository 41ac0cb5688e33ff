/*
 * Exposes postMessage to page JavaScript and forwards each raw message string into a RequestQueue.
 * Constructing it calls start on that queue, which creates and starts a new dispatcher thread each
 * time.
 */
package com.torderel.hybird.core;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torderel.utils.LogDebug;

/**
 *
 * 提供给js访问和调用的方法
 *
 */
public class HybridJsInterface {


    /**
     * 上下文
     */
    private Context mContext;


    private RequestQueue requestQueue;


    public HybridJsInterface(Context context, RequestQueue requestQueue) {
        mContext = context;
        this.requestQueue = requestQueue;
        requestQueue.start();
    }


    @JavascriptInterface
    public void postMessage(String params) {
        LogDebug.d(params+ " thread:"+Thread.currentThread().getName());
        requestQueue.add(params);
    }
}
