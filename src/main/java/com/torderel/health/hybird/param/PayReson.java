package com.torderel.health.hybird.param;

/**
 * The WeChat prepay order the server makes for an order number (GET v1/pay/wechat/pre/order).
 */
public class PayReson {
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String appSign;

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAppSign() {
        return appSign;
    }
}
