/*
 * Image helpers: one appends an imageView2 crop step sized in pixels to an image URL, the other
 * renders the view_default_img placeholder layout into a bitmap drawable of a given dp size.
 */
package com.torderel.health.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torderel.health.R;

public class ImageUtil {

    /**
     * Fixed 300 by 300 crop, e.g. "h.png" becomes "h.png?imageView2/1/w/300/h/300".
     */
    public static String handleQiNiuHead(String qiNiuUrl) {
        return handleQiNiu(qiNiuUrl, 300, 300);
    }

    /**
     * 根据需要处理七牛裁剪
     */
    public static String handleQiNiu(String qiNiuUrl, int w, int h) {
        // If either size is 0 the URL comes back unchanged. A URL already holding "?" gets the
        // step joined with "|", e.g. "a.jpg?x" becomes "a.jpg?x|imageView2/1/w/300/h/300".
        if (w != 0 && h != 0) {
            StringBuilder url = new StringBuilder(qiNiuUrl);
            if (qiNiuUrl.contains("?")) {
                url.append("|").append("imageView2/1/w/").append(w).append("/h/").append(h);
            } else {
                url.append("?imageView2/1/w/").append(w).append("/h/").append(h);
            }
            return url.toString();
        }
        return qiNiuUrl;
    }

    /**
     * 占位图
     */
    public static Drawable getDefaultDrawable(Context context, int width, int height) {
        int w1 = ScreenUtils.dp2px(width);
        int h1 = ScreenUtils.dp2px(height);
        View view = View.inflate(context, R.layout.view_default_img, null);
        // The layout call is what gives the view its w1 by h1 size, so the drawing cache snapshot
        // has those bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, w1, h1);
        view.setDrawingCacheEnabled(true);
        // The bitmap is built while the drawing cache is still enabled, before caching is switched
        // off again.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(bitmap);
    }
}
