/*
 * Wraps WebChromeClient to forward progress and title events to an optional external client and to
 * tell the fragment when progress reaches 100. It answers page file inputs by launching an image
 * picker for a result with the given request code. The page's file callbacks are kept in public
 * static fields that are shared by all instances, so a later chooser call replaces an earlier one.
 */
package com.torderel.hybird.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.torderel.hybird.ui.HybridBaseFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class HybridWebChromeClient extends WebChromeClient {

    public static ValueCallback<Uri> mUploadMessage;//Android5.0之前使用
    public static ValueCallback<Uri[]> uploadMessageAboveL;//Android5.0及以上使用

    private  final int mRequestCode;

    private Activity mActivity;
    private WebChromeClient mChromeClient;
    private HybridBaseFragment baseFragment;

    public HybridWebChromeClient(Activity activity, int requestCode,HybridBaseFragment baseFragment) {
        mActivity = activity;
        mRequestCode = requestCode;
        this.baseFragment =baseFragment;
    }

    public void setExtenalWebChromeClient(WebChromeClient webChromeClient) {
        mChromeClient = webChromeClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mChromeClient != null) {
            mChromeClient.onProgressChanged(view, newProgress);
        }

        // Forwarding runs before this check, so the external client sees every progress value,
        // including 100, whether or not a fragment is set.
        if (newProgress == 100&&baseFragment!=null) {
            baseFragment.onLoadFinish();
        }

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (mChromeClient != null) {
            mChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        picker();
    }

    //For Android > 5.0
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        picker();
        // Returning true tells the WebView that the app has taken filePathCallback and will invoke
        // it itself.
        return true;
    }

    private void picker() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // From KitKat up the GET_CONTENT intent is launched directly; older versions wrap it in a
        // chooser titled "图片选择".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mActivity.startActivityForResult(i, mRequestCode);
        } else {
            mActivity.startActivityForResult(Intent.createChooser(i, "图片选择"), mRequestCode);
        }
    }
}
