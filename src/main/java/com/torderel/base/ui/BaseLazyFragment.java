package com.torderel.base.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A page that loads when first shown. onVisibleChanged reports every change of the user-visible
 * hint (pager tabs) or hidden state once the view exists; lazyLoadData runs the first time the
 * page is visible with its view ready, and again on prepareLoadData(true).
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isViewReady;
    private boolean isLoaded;

    protected abstract void lazyLoadData();

    @Override
    protected void initData() {
    }

    /**
     * Called with the new visibility; the view exists whenever this runs.
     */
    protected void onVisibleChanged(boolean isVisible) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewReady = true;
        if (getUserVisibleHint()) {
            onVisibleChanged(true);
            prepareLoadData(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isViewReady && changed) {
            onVisibleChanged(isVisibleToUser);
            prepareLoadData(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isViewReady) {
            onVisibleChanged(!hidden);
            prepareLoadData(false);
        }
    }

    /**
     * Runs lazyLoadData when the page is visible with its view ready, and either has not loaded
     * yet or forceUpdate is set.
     */
    public void prepareLoadData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewReady && (!isLoaded || forceUpdate)) {
            isLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
        isLoaded = false;
    }
}
