/*
 * Builds a flat string map of device and app facts for a page; every value, numbers included, is
 * turned into text.
 */
package com.torderel.hybird.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.torderel.hybird.core.HybridConfig;
import com.torderel.utils.AppVersionUtils;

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
        // Raw pixels from the resources' display metrics; dividing by density gives dp, e.g. 1080
        // / 3.0 = 360.
        map.put("screenWidth", String.valueOf(dm.widthPixels));
        map.put("screenHeight", String.valueOf(dm.heightPixels));
        map.put("density", String.valueOf(dm.density));
        // getVerName gives "" when the package lookup fails, so this key is always present.
        map.put("appVersion", AppVersionUtils.getVerName(context));
        return map;
    }
}
