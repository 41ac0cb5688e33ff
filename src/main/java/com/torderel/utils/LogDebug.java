/*
 * Passes each message to android.util.Log at the chosen level.
 */
package com.torderel.utils;

import android.util.Log;

/**
 * Log wrappers under one tag.
 */
public class LogDebug {

    private static final String TAG = "healthapp";

    public static void d(String msg) {
        // String.valueOf logs a null msg as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
