/*
 * Wraps one SharedPreferences file with typed get and put helpers; each call looks the file up by
 * name again.
 */
package com.torderel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings in one SharedPreferences file. getString gives "" and getBoolean false when the
 * key is absent.
 */
public class PrefUtils {

    private static final String PREF_NAME = "health_prefs";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // this sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
