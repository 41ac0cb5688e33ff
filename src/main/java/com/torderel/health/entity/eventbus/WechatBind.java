package com.torderel.health.entity.eventbus;

/**
 * The code of a WeChat authorisation; also the body of v1/user/bind_wechat: {"code":...}.
 */
public class WechatBind {

    private String code;

    public WechatBind(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
