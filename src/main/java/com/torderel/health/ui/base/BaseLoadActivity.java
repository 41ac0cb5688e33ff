package com.torderel.health.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.view.LoadingDialog;
import com.torderel.utils.ToastUtils;

/**
 * Activity with a loading dialog, so view models and screens can show and hide it through
 * IBaseView.
 */
public class BaseLoadActivity extends BaseActivity implements IBaseView {

    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new LoadingDialog(this);
    }

    @Override
    public void showLoading() {
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * May be called from a worker thread (upload callbacks), so the dismissal runs on the main one.
     */
    @Override
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onNetworkError() {
        dismissLoading();
        ToastUtils.makeText(getApplicationContext(), "网络异常，请检查网络设置");
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
