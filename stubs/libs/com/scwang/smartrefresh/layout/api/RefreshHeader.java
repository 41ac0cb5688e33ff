// Stand-in for SmartRefreshLayout 1.0.x RefreshHeader (with onPullingDown/onReleasing): the
// callbacks SmartRefreshLayout gives its header while it is pulled, released, refreshing, finished.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    /** Pulled by the finger: percent = offset / height (above 1 past the refresh line). */
    void onPullingDown(float percent, int offset, int height, int maxDragHeight);

    /** Moving back by itself after the finger let go. */
    void onReleasing(float percent, int offset, int height, int maxDragHeight);

    void onRefreshReleased(RefreshLayout layout, int height, int maxDragHeight);

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Refreshing has started. */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);

    /** Refreshing is over; returns how many ms the layout waits before closing the header. */
    int onFinish(@NonNull RefreshLayout layout, boolean success);
}
