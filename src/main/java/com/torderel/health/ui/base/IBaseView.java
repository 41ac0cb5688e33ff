package com.torderel.health.ui.base;

/**
 * Description: This is IBaseView
 */

public interface IBaseView {

    /**
     * BaseStateViewModel calls these only after attach has supplied a view.
     */
    void showLoading();

    void dismissLoading();

    void onNetworkError();
}
