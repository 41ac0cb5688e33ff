package com.torderel.health.hybird.param;

/**
 * {"orderNumber","orderType"}: the order the page asks to pay for.
 */
public class Pay {
    private String orderNumber;
    private int orderType;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderType() {
        return orderType;
    }
}
