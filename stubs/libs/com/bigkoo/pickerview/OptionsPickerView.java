// Stand-in for Android-PickerView 3.x OptionsPickerView (one level of options): a dialog with one
// wheel of the items that reports the chosen index through OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows items by String.valueOf on one wheel; confirm reports the chosen index and 0 for the other
 * two levels.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private NumberPicker wheel;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitColor);
        listener = builder.listener;
    }

    public void setPicker(List<T> optionsItems) {
        // Read only on the first show, so later calls change nothing shown; the library refreshes
        // its wheel at once.
        items = optionsItems;
    }

    @Override
    protected View createWheels() {
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels.length == 0 ? null : labels);
        return wheel;
    }

    @Override
    protected void onSubmit(View submit) {
        listener.onOptionsSelect(wheel.getValue(), 0, 0, submit);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消";
        private int submitColor = DEFAULT_BUTTON_COLOR;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
