/*
 * Integer codes checked against server responses, for example NOT_LOGIN in the result observer.
 */
package com.torderel.health.http;

public class HttpCode {

    /**
     * 请求处理正常
     */
    public static final int SUCCESS = 0;
    /**
     * 未登录
     */
    public static final int NOT_LOGIN = 302;
    /**
     * 话题不合法
     */
    public static final int UNUSUAL_TOPIC = 1014001;

}
