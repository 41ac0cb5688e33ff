/*
 * Sets a `_head` header on each outgoing OkHttp request to the Gson JSON of the app's shared
 * header object, then forwards the rebuilt request down the chain.
 */
package com.torderel.health.http;

import com.torderel.health.app.App;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // This is serialized on every call, so changes to the header object apply to the next
        // request.
        String header = new Gson().toJson(App.getInstance().getHeader());
        Request originalRequest = chain.request();
        Request request = originalRequest.newBuilder()
                .header("_head", header)
                .method(originalRequest.method(), originalRequest.body())
                .build();
        return chain.proceed(request);
    }
}
