package com.torderel.health.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The text of an asset file, read as UTF-8.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Tells a GIF by its ".gif" name ending, in any case.
     */
    public static boolean isGif(String fileName) {
        return fileName.toLowerCase().endsWith(".gif");
    }

    public static void copyFile(String srcPath, String dstPath) throws IOException {
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath)) {
            copy(in, out);
        }
    }

    /**
     * Writes the bitmap as JPEG to healthapp/fileName on external storage and returns its path,
     * or null when it cannot be written.
     */
    public static String saveBitmap(String fileName, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "healthapp");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
