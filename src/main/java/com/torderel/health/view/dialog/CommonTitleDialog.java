/*
 * Builds a centered two-button alert with a bold title and a content line, inflated from one
 * layout by initViews, which each constructor calls right after dropping the window title. Text
 * and callbacks come from the constructors or the chained setters. The setters write straight into
 * the views, so they work only after initViews has run. A tap on either button runs the matching
 * callbacks, each with no arguments, and then closes the dialog. Touches outside the dialog do
 * nothing.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.health.R;

public class CommonTitleDialog extends Dialog implements View.OnClickListener {
    /**
     * leftListener answers the cancel button. listener and rightListener both answer the confirm
     * button, so a caller may set either one or both.
     */
    private OnConfirmClickListener leftListener;
    private OnConfirmClickListener rightListener;
    private OnConfirmClickListener listener;
    private String mTitle = "";
    private String mContent = "";

    private TextView mTvTitle;
    private TextView mTvContent;
    private Button rightBtn;
    private Button leftBtn;

    public CommonTitleDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
    }

    public CommonTitleDialog(Context context, OnConfirmClickListener ls) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
        listener = ls;
    }

    /**
     * Only the two constructors that take content make the content view visible; the others leave
     * its visibility as the layout sets it.
     */
    public CommonTitleDialog(Context context, String title, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
        setTitle(title);
        mContent = content;
        mTvContent.setText(content);
        mTvContent.setVisibility(View.VISIBLE);
    }

    public CommonTitleDialog(Context context, String title, String content, OnConfirmClickListener ls) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
        setTitle(title);
        mContent = content;
        mTvContent.setText(content);
        mTvContent.setVisibility(View.VISIBLE);
        listener = ls;
    }

    public void initViews(Context context) {
        setContentView(R.layout.dialog_title_common);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvTitle.getPaint().setFakeBoldText(true);
        // mTitle is still the empty string here, because field initializers run before the
        // constructor body. A title passed to a constructor arrives later through setTitle.
        mTvTitle.setText(mTitle);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        leftBtn = (Button) findViewById(R.id.btn_cancel);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.btn_confirm);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (leftListener != null) {
                    leftListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.btn_confirm:
                // listener runs before rightListener, and dismiss() comes after both, so the
                // callbacks run while the dialog is still showing.
                if (listener != null) {
                    listener.onConfirm();
                }
                if (rightListener != null) {
                    rightListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public CommonTitleDialog setLeftListener(OnConfirmClickListener ls) {
        this.leftListener = ls;
        return this;
    }

    public CommonTitleDialog setRightListener(OnConfirmClickListener ls) {
        this.rightListener = ls;
        return this;
    }

    public CommonTitleDialog setConfirmListener(OnConfirmClickListener ls) {
        this.listener = ls;
        return this;
    }

    /**
     * Overloads Dialog.setTitle with a String version that returns this dialog for chaining.
     * Passing a String picks this overload over the platform's CharSequence method.
     */
    public CommonTitleDialog setTitle(String s) {
        this.mTitle = s;
        mTvTitle.setText(s);
        return this;
    }

    public CommonTitleDialog setRightButton(String s) {
        rightBtn.setText(s);
        return this;
    }

    public CommonTitleDialog setLeftButton(String s) {
        leftBtn.setText(s);
        return this;
    }

}
