/*
 * Mutable value holder for a single boolean flag, set at construction and readable or replaceable
 * afterwards.
 */
package com.torderel.health.entity.user;

public class CloseEvent {

    boolean isClose;

    public CloseEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
