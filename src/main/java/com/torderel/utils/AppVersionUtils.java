/*
 * Reads the installed package's info and returns its version name or code, falling back to "" or 0
 * when the lookup fails.
 */
package com.torderel.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * versionName and versionCode of the installed app.
 */
public class AppVersionUtils {

    private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for the basic package info, which already includes both version
        // fields.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVerName(Context context) {
        try {
            return info(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return info(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
