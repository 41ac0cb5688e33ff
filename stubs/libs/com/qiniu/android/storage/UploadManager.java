/*
 * Stand-in for the Qiniu Android SDK (com.qiniu.android), whose cloud storage can't be reached
 * here. It sends the file with its upload token to the storage host: Qiniu's, or, when the system
 * property health.server points the app at this machine, the stand-in server there, which keeps
 * the file. The answer reaches the handler on the main thread, with Qiniu's {"key", "hash"} body.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

public final class UploadManager {
    private final Configuration config;

    public UploadManager(Configuration config) {
        this.config = config;
    }

    public void put(final String filePath, final String key, final String token, final UpCompletionHandler handler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject response = null;
                try {
                    String host = System.getProperty("health.server", "https://upload.qiniup.com");
                    HttpURLConnection http = (HttpURLConnection) new URL(host + "/?token=" + URLEncoder.encode(token, "UTF-8")
                            + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"))).openConnection();
                    http.setConnectTimeout(config.connectTimeout * 1000);
                    http.setReadTimeout(config.responseTimeout * 1000);
                    http.setRequestMethod("POST");
                    http.setDoOutput(true);
                    try (OutputStream out = http.getOutputStream()) {
                        out.write(Files.readAllBytes(new File(filePath).toPath()));
                    }
                    int status = http.getResponseCode();
                    InputStream in = status == 200 ? http.getInputStream() : http.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                    response = new JSONObject(body.toString("UTF-8"));
                    info = new ResponseInfo(status, status == 200 ? null : response.optString("error"));
                } catch (Exception e) {
                    info = new ResponseInfo(-1, e.toString());
                }
                final ResponseInfo done = info;
                final JSONObject answer = response;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(answer == null ? key : answer.optString("key", key), done, answer);
                    }
                });
            }
        }).start();
    }
}
