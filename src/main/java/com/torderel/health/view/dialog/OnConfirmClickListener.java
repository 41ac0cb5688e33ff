/*
 * Single callback shared by these dialogs; each passes its own varargs payload.
 */
package com.torderel.health.view.dialog;

public interface OnConfirmClickListener {
    /**
     * 点击事件
     */
    void onConfirm(Object... params);
}
