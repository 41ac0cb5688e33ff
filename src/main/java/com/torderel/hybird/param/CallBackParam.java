package com.torderel.hybird.param;

import java.util.Map;

/**
 * What the page's callback function receives: {"callback": id, "data": {...}}. Same shape as
 * CallBackParamObject.
 */
public class CallBackParam {
    private String callback;
    private Map<String, String> data;

    public CallBackParam(String callback) {
        this.callback = callback;
    }

    public CallBackParam(String callback, Map<String, String> data) {
        this.callback = callback;
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public Map<String, String> getData() {
        return data;
    }
}
