/*
 * Mutable bean carrying two status bar settings as plain strings through getters and setters;
 * nothing here checks or converts the values.
 */
package com.torderel.health.hybird.param;

public class StatusBar {

    private String background;//background: android颜色值

    private String statusBarStyle;//iOS style: light - 浅色， dark - 深色

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }

}
