package com.torderel.hybird.core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Binds a command name to a listener. deliverResponse parses the stored JSON into the given type,
 * which should describe a HybirdRequest of T.
 */
public class RegisterRequest<T> {


    private String name;

    private Type type;

    private String reqestData;


    /**
     * 锁对象
     */
    private final Object mLock = new Object();

    /**
     * Listener interface for the delivery of parsed responses.
     */
    private ResponseHybirdListener<T> mListener;


    public RegisterRequest(String name, Type type, ResponseHybirdListener<T> responseHybirdListener) {
        this.name = name;
        this.type = type;
        mListener = responseHybirdListener;

    }


    /**
     * Delivers a response to the client, using the appropriate listener.
     */
    public void deliverResponse() {
        ResponseHybirdListener<T> listener;
        // The listener is read under mLock and called outside it, so the callback never runs while
        // the lock is held.
        synchronized (mLock) {
            listener = mListener;
        }
        if (listener != null) {
            // The whole message is parsed, not just params. Params that do not fit the type drop
            // the message, as the Dispatcher drops one that is not JSON.
            HybirdRequest<T> hybirdRequest;
            try {
                hybirdRequest = new Gson().fromJson(getReqestData(), type);
            } catch (JsonParseException e) {
                e.printStackTrace();
                return;
            }
            listener.onResponse(hybirdRequest);
        }

    }


    public String getName() {
        return name;
    }

    public String getReqestData() {
        return reqestData;
    }

    public void setReqestData(String reqestData) {
        this.reqestData = reqestData;
    }
}
