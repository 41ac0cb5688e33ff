/*
 * Shows a centered one-button notice with a status icon, a bold title and content, all set through
 * chained setters once the constructor has built the views. The listener hears of each close.
 * dismiss is overridden to call it first, and a button tap calls it directly and then skips that
 * override. Outside touches are ignored.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.health.R;

public class SingleBtnDialog extends Dialog implements View.OnClickListener {
    /**
     * Values for setType; any other number shows the error icon, the same as TYPE_ERROR.
     */
    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_FAIL = 1;
    public static final int TYPE_ERROR = 2;
    private OnConfirmClickListener listener;
    private int mType = 0;
    private String mTitle = "";
    private String mContent = "";

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvBtn;

    private ImageView mImgIcon;

    public SingleBtnDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(context);
    }

    public void initViews(Context context) {
        setContentView(R.layout.dialog_single_btn);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvTitle.getPaint().setFakeBoldText(true);
        mTvContent = (TextView) findViewById(R.id.tv_dialog_content);
        mImgIcon = (ImageView) findViewById(R.id.img_icon);
        // mTitle and mContent are still empty here; setTitle and setContent fill the views later.
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);
        mTvBtn = (TextView) findViewById(R.id.tv_confirm);
        mTvBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onConfirm();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                // Dialog's own dismiss, so the tap reaches the listener once.
                super.dismiss();
                break;
        }
    }

    public SingleBtnDialog setConfirmListener(OnConfirmClickListener ls) {
        this.listener = ls;
        return this;
    }

    public SingleBtnDialog setTitle(String s) {
        this.mTitle = s;
        mTvTitle.setText(s);
        return this;
    }

    public SingleBtnDialog setContent(String s) {
        this.mContent = s;
        mTvContent.setText(s);
        return this;
    }

    public SingleBtnDialog setButtonText(String s) {
        mTvBtn.setText(s);
        return this;
    }

    /**
     * Only the icon changes: 0 picks success, 1 picks fail, and every other value, such as 2 or
     * -1, picks error.
     */
    public SingleBtnDialog setType(int mType) {
        if (mType == TYPE_SUCCESS) {
            mImgIcon.setImageResource(R.drawable.com_alert_success);
        } else if (mType == TYPE_FAIL) {
            mImgIcon.setImageResource(R.drawable.com_alert_fail);
        } else {
            mImgIcon.setImageResource(R.drawable.com_alert_error);
        }
        return this;
    }

}
