package com.torderel.health.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;

import com.torderel.base.ui.BaseActivity;

/**
 * Activity closed by dragging its content away from one screen edge (left by default). Best run
 * with a translucent theme (SwipeBackTheme), so the screen below shows during the drag.
 */
public class BaseSwipeActivity extends BaseActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeDirection());
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    /**
     * The edge the drag starts from, as a ViewDragHelper edge flag: 1 left, 2 right, 8 bottom.
     */
    public int SwipeDirection() {
        return ViewDragHelper.EDGE_LEFT;
    }
}
