/*
 * Carries a single success flag fixed at construction, with no setter.
 */
package com.torderel.health.entity.eventbus;

public class WechatPay {

    private boolean isSuccess;

    public WechatPay(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
