/*
 * Shows short toasts from either a text or a string resource id.
 */
package com.torderel.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void makeText(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, int resId) {
        // The int is read as a string resource id, not shown as a number.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
