/*
 * A view-model base that forwards loading-indicator requests to an attached IBaseView. Calls made
 * before attach, or with a null view, do nothing.
 */
package com.torderel.health.ui.base;

import android.app.Application;

import com.torderel.viewmodel.BaseViewModel;

/**
 * Description: This is BaseStateViewModel
 */

public abstract class BaseStateViewModel extends BaseViewModel {


    /**
     * Set only by attach, and null until then.
     */
    protected IBaseView mBaseView;

    public BaseStateViewModel(Application application) {
        super(application);
    }

    public void attach(IBaseView baseView) {
        mBaseView = baseView;
    }

    public void showLoading() {
        if (mBaseView != null) {
            mBaseView.showLoading();
        }
    }

    public void dismissLoading() {
        if (mBaseView != null) {
            mBaseView.dismissLoading();
        }
    }
}
