// Stand-in for Android-PickerView 3.x BasePickerView: a bottom dialog with a cancel / confirm bar
// over the wheels a subclass builds.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the cancel and confirm bar and the subclass's wheels once, on the first show, into a
 * bottom Dialog that later shows reuse; confirm calls onSubmit before dismissing.
 */
abstract class BasePickerView {

    static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;

    protected final Context context;
    private final String cancelText;
    private final int submitColor;
    private Dialog dialog;

    BasePickerView(Context context, String cancelText, int submitColor) {
        this.context = context;
        this.cancelText = cancelText;
        this.submitColor = submitColor;
    }

    protected abstract View createWheels();

    /** Confirm was pressed: report the wheels' selection. */
    protected abstract void onSubmit(View submit);

    public void show() {
        if (dialog == null) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            TextView cancel = new TextView(context);
            cancel.setText(cancelText);
            cancel.setTextColor(DEFAULT_BUTTON_COLOR);
            cancel.setPadding(pad, pad, pad, pad);
            TextView submit = new TextView(context);
            submit.setText("确定");
            submit.setTextColor(submitColor);
            submit.setPadding(pad, pad, pad, pad);
            LinearLayout bar = new LinearLayout(context);
            bar.addView(cancel);
            bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
            bar.addView(submit);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(createWheels(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // This stub uses a Dialog, unlike the library, whose picker is by default a view added
            // to the activity's root.
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmit(v);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
