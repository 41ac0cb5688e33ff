/*
 * Holds the layout id, view binding and dismiss callback as fields so a dialog can be configured
 * without subclassing. intLayoutId and convertView just hand these to BaseBottomDialog when the
 * view is created.
 */
package com.torderel.health.view.bottomdialog;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

/**
 * Bottom dialog set up by chained calls: BottomDialog.init().setLayoutId(..)
 * .setConvertListener(..).setShowBottom(true).show(fm). May be shown again after it is dismissed.
 */
public class BottomDialog extends BaseBottomDialog {

    private int mLayoutId;
    private ViewConvertListener mConvertListener;
    private OnDismiss mOnDismiss;

    public static BottomDialog init() {
        return new BottomDialog();
    }

    @Override
    public int intLayoutId() {
        // Must be set by setLayoutId before the dialog is shown, since the base class inflates it.
        return mLayoutId;
    }

    @Override
    public void convertView(ViewHolder holder, BaseBottomDialog dialog) {
        // Without a listener the layout is shown unbound.
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }

    public BottomDialog setLayoutId(int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public BottomDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    public BottomDialog setOnDismiss(OnDismiss onDismiss) {
        mOnDismiss = onDismiss;
        return this;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has dismissed, whether the user or code closed the dialog.
        if (mOnDismiss != null) {
            mOnDismiss.onDismiss();
        }
    }

    public interface OnDismiss {
        void onDismiss();
    }
}
