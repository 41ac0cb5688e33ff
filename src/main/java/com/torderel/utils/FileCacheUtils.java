package com.torderel.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Text values kept as one file per key under the app's files dir ("cache/"); get returns null
 * when nothing was saved under the key.
 */
public class FileCacheUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static File file(Context context, String key) {
        return new File(new File(context.getFilesDir(), "cache"), key);
    }

    public static void save(Context context, String key, String value) {
        File f = file(context, key);
        File tmp = new File(f.getPath() + ".tmp");
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(value.getBytes(UTF8));
        } catch (IOException e) {
            LogDebug.e("FileCacheUtils save " + key + ": " + e);
            return;
        }
        // A reader on another thread sees the old text or the new one, never a half-written file.
        if (!tmp.renameTo(f)) {
            LogDebug.e("FileCacheUtils save " + key + ": rename failed");
        }
    }

    public static String get(Context context, String key) {
        File f = file(context, key);
        if (!f.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) f.length()];
        try (InputStream in = new FileInputStream(f)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, UTF8);
        } catch (IOException e) {
            LogDebug.e("FileCacheUtils get " + key + ": " + e);
            return null;
        }
    }
}
