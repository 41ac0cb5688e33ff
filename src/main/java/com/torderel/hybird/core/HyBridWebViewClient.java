/*
 * Extends the X5 WebViewClient with a private helper that maps a URL's file extension to a MIME
 * type, plus a public static useCache flag; the constructor takes a host but stores nothing.
 */
package com.torderel.hybird.core;

import com.tencent.smtt.sdk.WebViewClient;

public class HyBridWebViewClient extends WebViewClient {

    /**
     * 打印log 时候的标志
     */
    private static final String TAG = HyBridWebViewClient.class.getSimpleName();


    public HyBridWebViewClient(String host) {
    }


    /**
     * 根据文件的后缀名获得对应的MimeType
     *
     * @param url
     * @return
     */

    private String getMimeType(String url) {

        // Any extension outside the six listed cases, and any URL without a dot, keeps this
        // default.
        String mimeType = "text/plain";
        try {
            if (url.contains(".")) {
                int index = url.lastIndexOf(".");
                if (index > -1) {
                    int index2 = url.indexOf("?");
                    if (index2 == -1) {
                        index2 = url.length();
                    }
                    // The key runs from after the last dot to the first '?', or to the end when
                    // there is none: "a/app.js?v=2" gives "js" and then "text/javascript". In
                    // "page?x=1.5" the last dot lies after the '?', so substring throws and the
                    // catch leaves "text/plain". Matching is case-sensitive, so "PNG" also falls
                    // back.
                    String key = url.substring(index + 1, index2);

                    switch (key) {
                        case "js":
                            mimeType = "text/javascript";
                            break;
                        case "css":
                            mimeType = "text/css";
                            break;
                        case "html":
                            mimeType = "text/html";
                            break;
                        case "png":
                            mimeType = "image/png";
                            break;
                        case "jpg":
                            mimeType = "image/jpg";
                            break;
                        case "gif":
                            mimeType = "image/gif";
                            break;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return mimeType;
    }

    public static boolean useCache = true;

}
