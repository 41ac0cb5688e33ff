package com.torderel.hybird.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.torderel.hybird.core.HybridConfig;

import java.util.HashMap;
import java.util.Map;

public class HybridUtils {

    /**
     * What the page learns of the device through the "device" command.
     */
    public static Map<String, String> getDevice(Context context) {
        Map<String, String> map = new HashMap<>();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        map.put("platform", HybridConfig.PLATFORM);
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("screenWidth", String.valueOf(dm.widthPixels));
        map.put("screenHeight", String.valueOf(dm.heightPixels));
        map.put("density", String.valueOf(dm.density));
        try {
            map.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            map.put("appVersion", "");
        }
        return map;
    }
}
