/*
 * Loads the given address into a full-screen WebView with JavaScript on. Half a second after each
 * page finish, shareScreen draws the WebView into a bitmap, saves it through FileUtil and passes
 * that path to JShareInterface as an image share for the stored platform name. The dialog then
 * dismisses itself without waiting for the share result, which the listener only logs, and every
 * dismiss destroys the WebView.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torderel.health.R;
import com.torderel.health.utils.FileUtil;
import com.torderel.utils.LogDebug;

import java.util.HashMap;

/**
 * Shows the page at nextUrl; once it has loaded, renders it to an image, shares that image to the
 * JShare platform platformName and closes.
 */
public class ShareScreenDialog extends Dialog {
    private WebView mWebView;
    private String mPlatformName;

    public ShareScreenDialog(@NonNull Context context, String nextUrl, String platformName) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPlatformName = platformName;
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Gives the page a moment to paint before it is captured.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareScreen();
                    }
                }, 500);
            }
        });
        setContentView(mWebView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading starts in the constructor; if the page finishes before show() is called,
        // shareScreen finds the dialog hidden and nothing is shared.
        mWebView.loadUrl(nextUrl);
    }

    /**
     * Runs once: a later onPageFinished, or one after the user closed the dialog, finds it gone.
     */
    private void shareScreen() {
        if (!isShowing()) return;
        // The bitmap is exactly the WebView's laid-out size, so only the visible part of the page
        // is captured.
        Bitmap bitmap = Bitmap.createBitmap(mWebView.getWidth(), mWebView.getHeight(), Bitmap.Config.ARGB_8888);
        mWebView.draw(new Canvas(bitmap));
        ShareParams shareParams = new ShareParams();
        //分享图片
        shareParams.setShareType(2);
        // Saved under the same file name on every share.
        shareParams.setImagePath(FileUtil.saveBitmap("sharescreen.jpg", bitmap));
        JShareInterface.share(mPlatformName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                LogDebug.e("share screen onComplete" + platform + action);
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                LogDebug.e("share screen onError" + platform + action + errorCode + error);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogDebug.e("share screen onCancel" + platform + action);
            }
        });
        // Dismissed as soon as the share call returns; results arrive later in the listener.
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss, so every close, by shareScreen or by the user, releases the
        // WebView.
        mWebView.destroy();
    }
}
