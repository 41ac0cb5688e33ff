/*
 * String keys shared by the hybrid code: the platform name, the requestHybrid key and its step
 * parameter.
 */
package com.torderel.hybird.core;

public class HybridConfig {

    /**
     * 识别平台
     */
    public  static final String PLATFORM="app";
    /**
     * 主动调起login
     *
     */
    public static final String REQUEST_HYBRID = "requestHybrid";

    /**
     * 步数
     * @see #REQUEST_HYBRID
     */
    public static final String PARAMS_STEP = "step";
}
