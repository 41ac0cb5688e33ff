package com.torderel.hybird.core;

/**
 * Called on the main thread through RequestQueue's handler, once for each message whose name
 * matches.
 */
public interface ResponseHybirdListener<T> {
    /**
     * Called when a response is received.
     *
     * @param t hybridRequest
     */
    void onResponse(HybirdRequest<T> t);
}
