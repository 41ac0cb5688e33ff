// Stand-in for JShare's cn.jiguang.share.android.api.JShareInterface: no share service can be
// reached here, so it checks a share the way the service would and answers on the main thread.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.share.weibo.SinaWeibo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Answers every share on the main thread without reaching any platform app, unlike JShare:
 * onComplete when init was called, the platform is one of the five names and the params suit an
 * image or web page share, else onError with a local code; onCancel is never called.
 */
public final class JShareInterface {

    private static final String TAG = "JShare";
    private static final int SHARE_IMAGE = 2;
    private static final int SHARE_WEBPAGE = 3;
    private static final int ERROR_NOT_INIT = 40001;
    private static final int ERROR_PLATFORM = 40002;
    private static final int ERROR_PARAMS = 40003;
    private static final List<String> PLATFORMS =
            Arrays.asList(Wechat.Name, WechatMoments.Name, QQ.Name, QZone.Name, SinaWeibo.Name);

    private static boolean sDebug;
    private static boolean sInit;

    private JShareInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInit = true;
    }

    public static void share(String platName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(platName);
        final int error;
        final String missing;
        if (!sInit) {
            error = ERROR_NOT_INIT;
            missing = "JShareInterface.init was not called";
        } else if (!PLATFORMS.contains(platName)) {
            error = ERROR_PLATFORM;
            missing = "unknown platform " + platName;
        } else {
            error = ERROR_PARAMS;
            missing = checkParams(params);
        }
        if (sDebug) {
            Log.d(TAG, "share to " + platName + " type " + params.shareType + (missing == null ? "" : ": " + missing));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (missing == null) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, error, new IllegalArgumentException(missing));
                }
            }
        });
    }

    /** What the share type needs and the params lack, or null when nothing is missing. */
    private static String checkParams(ShareParams p) {
        switch (p.shareType) {
            case SHARE_IMAGE:
                if (p.imageData == null && TextUtils.isEmpty(p.imagePath) && TextUtils.isEmpty(p.imageUrl)) {
                    return "an image share needs image data, a path or a url";
                }
                return null;
            case SHARE_WEBPAGE:
                if (TextUtils.isEmpty(p.url) || TextUtils.isEmpty(p.title)) {
                    return "a web page share needs a url and a title";
                }
                return null;
            default:
                return "share type " + p.shareType + " is not supported";
        }
    }
}
