package com.torderel.health.ui.base;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Lets the over-scroll bounce decorator work on a NestedScrollView: it bounces only when the view
 * cannot scroll further in the dragged direction.
 */
public class NestedOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {

    private final NestedScrollView mView;

    public NestedOverScrollDecorAdapter(NestedScrollView view) {
        mView = view;
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !mView.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !mView.canScrollVertically(1);
    }
}
