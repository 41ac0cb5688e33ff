/*
 * Shows a tappable packet image whose taps are only reported; neither the taps nor outside touches
 * close the dialog. Until setMoney runs, each tap hands the listener false. After it runs, the
 * image switches to the opened picture, the amount is shown, and taps hand over true, leaving the
 * listener to decide when to close.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.health.R;

public class NewComerDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener listener;
    private ImageView mImgAdv;
    private TextView tvMoney;
    private boolean isCanDismiss = false;

    public NewComerDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_packet);
        setCanceledOnTouchOutside(false);

        mImgAdv = (ImageView) findViewById(R.id.img_hongbao);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        mImgAdv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hongbao:
                if (listener != null) {
                    listener.onConfirm(isCanDismiss);
                }
                break;
        }
    }

    public NewComerDialog setConfirmListener(OnConfirmClickListener ls) {
        this.listener = ls;
        return this;
    }

    public void setMoney(String money) {
        // The amount only gets the yuan sign in front, so "8.8" shows as "￥8.8".
        tvMoney.setText("￥" + money);
        mImgAdv.setImageResource(R.drawable.open_red_packet);
        isCanDismiss = true;
    }

}
