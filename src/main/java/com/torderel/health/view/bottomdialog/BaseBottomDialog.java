/*
 * Inflates the subclass's layout, hands it to convertView through a ViewHolder, and applies the
 * stored options to the dialog window in onStart. The setters only store values and return this
 * for chaining, so they take effect when called before show or before the next onStart.
 */
package com.torderel.health.view.bottomdialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.torderel.health.R;

/**
 * Dialog fragment built from a layout: full width and sliding up from the bottom when
 * setShowBottom(true), centred otherwise; background dimmed by setDimAmount; a tap outside closes
 * it when setOutCancel(true).
 */
public abstract class BaseBottomDialog extends DialogFragment {

    private boolean mOutCancel = true;
    private float mDimAmount = 0.5f;
    /**
     * Off by default, leaving the window's gravity, width and animation unchanged.
     */
    private boolean mShowBottom;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseBottomDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every dialog gets the BottomDialog style with no title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view itself.
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on each start, once the dialog exists, which is why the options wait in fields.
        getDialog().setCanceledOnTouchOutside(mOutCancel);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = mDimAmount;
        if (mShowBottom) {
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The slide animation is set only in bottom mode.
            lp.windowAnimations = R.style.BottomDialogAnimation;
        }
        window.setAttributes(lp);
    }

    public BaseBottomDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public BaseBottomDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    public BaseBottomDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    public BaseBottomDialog show(FragmentManager manager) {
        // A timestamp tag gives each show its own fragment tag, so repeated shows do not share
        // one.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
