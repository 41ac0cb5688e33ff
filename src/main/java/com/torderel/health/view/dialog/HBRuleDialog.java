/*
 * Shows a fixed rules screen from its layout in the common dialog style. Outside touches are
 * ignored, so a tap on tv_know, which only dismisses, is the on-screen way to close it.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.torderel.health.R;

public class HBRuleDialog extends Dialog {
    private OnConfirmClickListener listener;

    public HBRuleDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hongbao_rule);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
