/*
 * Holds init options shaped like the sample JSON: a cache flag and a callback name, each with a
 * getter and setter. toString prints only those two fields.
 */
package com.torderel.hybird.param;

public class Init {
    /**
     * {"cache":false,"callback_name":""}
     */
    private boolean cache;
    private String callback_name;
    private String cb_function;

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getCallback_name() {
        return callback_name;
    }

    public void setCallback_name(String callback_name) {
        this.callback_name = callback_name;
    }

    @Override
    public String toString() {
        return "Init{" +
                "cache=" + cache +
                ", callback_name='" + callback_name + '\'' +

                '}';
    }
}
