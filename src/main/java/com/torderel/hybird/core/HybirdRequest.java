package com.torderel.hybird.core;

/**

 *
 *  "request": { // H5 页面向 App 发出的请求

 "name": "设备信息 API 名",

 "callback": "回调函数 ID"，

 "params": { 标准 fetch 中的请求配置项，其中适用于 API Hybrid 的如下图所示，更详细请参考 fetch },

 }
 */
public class HybirdRequest<T> {

    /**
     * 方法名
     */
    public String name;

    /**
     * 回调
     */
    public String callback;

    /**
     * Its type comes from the Type given to RegisterRequest. Gson fills it from the message's
     * "params" object and leaves it null when that key is absent.
     */
    public T params;

    public String getName() {
        return name;
    }

    public String getCallback() {
        return callback;
    }

    public T getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "HybirdRequest{" +
                "name='" + name + '\'' +
                ", callback='" + callback + '\'' +
                ", params=" + params +
                '}';
    }
}
