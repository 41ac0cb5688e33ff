/*
 * Connects TagFragment's bound fields to views in a given layout and routes taps on the clear view
 * to TagFragment.onClick. The constructor looks up each required view, failing if one is missing
 * or of the wrong type. It keeps the clear view so unbind can remove its listener. unbind nulls
 * the fields and the stored view, and a second call throws.
 */
package com.torderel.health.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.flowlayout.TagFlowLayout;

public class TagFragment_ViewBinding implements Unbinder {
    private TagFragment target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View tvClearView;

    @UiThread
    public TagFragment_ViewBinding(final TagFragment target, View source) {
        this.target = target;

        target.mTagFlowHot = Utils.findRequiredViewAsType(source, R.id.tag_hot, "field 'mTagFlowHot'", TagFlowLayout.class);
        target.mTagFlowHistory = Utils.findRequiredViewAsType(source, R.id.tag_history, "field 'mTagFlowHistory'", TagFlowLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onClick'");
        target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
        tvClearView = view;
        // Taps pass through the debouncing listener before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TagFragment target = this.target;
        // target is nulled on the first call, so any later call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagFlowHot = null;
        target.mTagFlowHistory = null;
        target.mTvClear = null;

        tvClearView.setOnClickListener(null);
        tvClearView = null;
    }
}
