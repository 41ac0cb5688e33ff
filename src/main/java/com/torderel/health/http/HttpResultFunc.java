package com.torderel.health.http;

import io.reactivex.functions.Function;

@Deprecated
public class HttpResultFunc<T> implements Function<HttpResult<T>, T> {
    public HttpResultFunc() {
    }

    public HttpResultFunc(T data) {
        this.data = data;
    }

    public T data = null;

    @Override
    public T apply(HttpResult<T> httpResult) throws Exception {
        // Returns the response data if non-null, else the constructor default, else fails with the
        // server's message.
        if (httpResult.getData() == null && data == null) {
            throw new Exception(httpResult.getErrmsg());
        }
        return httpResult.getData() != null ? httpResult.getData() : data;
    }
}
