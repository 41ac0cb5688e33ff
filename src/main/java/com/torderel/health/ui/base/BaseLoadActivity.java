package com.torderel.health.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.view.LoadingDialog;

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
        mLoadingDialog.show();
    }

    /**
     * May be called from a worker thread (upload callbacks): Dialog.dismiss posts itself then.
     */
    @Override
    public void dismissLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void onNetworkError() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        mLoadingDialog.dismiss();
        super.onDestroy();
    }
}
