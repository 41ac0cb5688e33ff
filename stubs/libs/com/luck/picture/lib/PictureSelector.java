// Stand-in for PictureSelector 2.x com.luck.picture.lib.PictureSelector: instead of the library's
// own gallery it opens the system picker (or camera) and reads back what the host app returns.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    /** Longest side of a compressed copy, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** Of the last request, read back by obtainMultipleResult. */
    static Context sContext;
    static boolean sCompress;
    static int sMinimumCompressSize;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    /**
     * The pictures the picker returned as files: a camera's photo (the "data" bitmap) or the
     * gallery's uri, copied into the cache dir, with a compressed copy where it was asked for.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<String> paths = new ArrayList<>();
        Bitmap photo = data.getParcelableExtra("data");
        if (photo != null) {
            File file = newCacheFile("camera");
            if (writeJpeg(photo, file, 100)) {
                paths.add(file.getPath());
            }
        } else if (data.getData() != null) {
            addUri(paths, data.getData());
        }
        for (String path : paths) {
            result.add(new LocalMedia(path, sCompress ? compress(path, sMinimumCompressSize) : null));
        }
        return result;
    }

    private static void addUri(List<String> paths, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File file = newCacheFile("picked");
        try (InputStream in = sContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
        }
    }

    /** A smaller JPEG copy of the file, or the file itself when it is no larger than minKb. */
    private static String compress(String path, int minKb) {
        if (new File(path).length() <= minKb * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File file = newCacheFile("compress");
        if (bitmap == null || !writeJpeg(bitmap, file, 80)) {
            return path;
        }
        return file.getPath();
    }

    private static File newCacheFile(String prefix) {
        return new File(sContext.getCacheDir(), prefix + "_" + System.nanoTime() + ".jpg");
    }

    private static boolean writeJpeg(Bitmap bitmap, File file, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return false;
        }
    }
}
