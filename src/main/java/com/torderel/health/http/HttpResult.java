package com.torderel.health.http;

/**
 * The server's envelope {errcode, errmsg, data}. errcode 0 (HttpCode.SUCCESS) is success, so a
 * new HttpResult counts as a success without data.
 */
public class HttpResult<T> {

    private int errcode;
    private String errmsg;
    private T data;

    public boolean isSuccess() {
        return errcode == HttpCode.SUCCESS;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
