/*
 * Holds a callback id and a map of mixed-type values for the page, set only through the
 * constructor since there are no setters.
 */
package com.torderel.hybird.param;

import java.util.Map;

/**
 * CallBackParam with values of any type: {"callback": id, "data": {...}}.
 */
public class CallBackParamObject {
    private String callback;
    private Map<String, Object> data;

    public CallBackParamObject(String callback, Map<String, Object> data) {
        this.callback = callback;
        this.data = data;
    }

    public String getCallback() {
        return callback;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
