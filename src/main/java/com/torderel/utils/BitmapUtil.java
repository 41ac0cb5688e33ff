package com.torderel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * Decodes a drawable resource at its own pixel size, with the RGB_565 config to save memory.
     */
    public static Bitmap ReadBitmapById(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, opt);
    }

    /**
     * Cuts a w by h piece from the top left corner, kept within the bitmap.
     */
    public static Bitmap ImageCrop(Bitmap bitmap, int w, int h) {
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(w, bitmap.getWidth()), Math.min(h, bitmap.getHeight()));
    }
}
