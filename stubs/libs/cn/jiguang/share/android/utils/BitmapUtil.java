// Stand-in for JShare's cn.jiguang.share.android.utils.BitmapUtil.
package cn.jiguang.share.android.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Encodes the bitmap as lossless PNG bytes.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The bitmap as PNG bytes. */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
