// Stand-in for Android-PickerView 3.x TimePickerView: a dialog with year / month / day / hour /
// minute / second wheels (those setType turns on), kept inside setRangDate, starting at setDate,
// that reports the chosen time through OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds six NumberPicker wheels on the first show, clamps the start time into the range, and
 * narrows the month and day wheels whenever the year or month changes; confirm rebuilds a Date
 * from all six wheels.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder b;
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context, builder.cancelText, builder.submitColor);
        b = builder;
    }

    @Override
    protected View createWheels() {
        final Paint divider = new Paint();
        divider.setColor(b.dividerColor);
        divider.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        // NumberPicker shows three rows: the lines frame the middle, selected one.
        LinearLayout row = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                canvas.drawLine(0, getHeight() / 3f, getWidth(), getHeight() / 3f, divider);
                canvas.drawLine(0, getHeight() * 2 / 3f, getWidth(), getHeight() * 2 / 3f, divider);
            }
        };
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // Text size applies only from API 29, where NumberPicker gained setTextSize, so on
            // older devices setContentSize has no effect, unlike the library, which sizes its
            // wheels on any version.
            if (b.contentSize > 0 && Build.VERSION.SDK_INT >= 29) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            wheel.setVisibility(b.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }

        Calendar date = b.date != null ? (Calendar) b.date.clone() : Calendar.getInstance();
        if (date.before(b.startDate)) {
            date = (Calendar) b.startDate.clone();
        } else if (date.after(b.endDate)) {
            date = (Calendar) b.endDate.clone();
        }
        setRange(0, b.startDate.get(Calendar.YEAR), b.endDate.get(Calendar.YEAR));
        wheels[0].setValue(date.get(Calendar.YEAR));
        refreshRanges();
        wheels[1].setValue(date.get(Calendar.MONTH) + 1);
        refreshRanges();
        wheels[2].setValue(date.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23);
        wheels[3].setValue(date.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59);
        wheels[4].setValue(date.get(Calendar.MINUTE));
        setRange(5, 0, 59);
        wheels[5].setValue(date.get(Calendar.SECOND));

        NumberPicker.OnValueChangeListener refresh = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                refreshRanges();
            }
        };
        wheels[0].setOnValueChangedListener(refresh);
        wheels[1].setOnValueChangedListener(refresh);
        return row;
    }

    /** Months and days allowed for the chosen year and month, within the range. */
    private void refreshRanges() {
        Calendar start = b.startDate;
        Calendar end = b.endDate;
        int year = wheels[0].getValue();
        setRange(1, year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1,
                year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        int month = wheels[1].getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        boolean startMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
        boolean endMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
        setRange(2, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setRange(int index, int min, int max) {
        NumberPicker wheel = wheels[index];
        String[] values = new String[max - min + 1];
        for (int v = min; v <= max; v++) {
            values[v - min] = (index == 0 ? String.valueOf(v) : String.format("%02d", v))
                    + b.labels[index];
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(values);
    }

    @Override
    protected void onSubmit(View submit) {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(wheels[0].getValue(), wheels[1].getValue() - 1, wheels[2].getValue(),
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        b.listener.onTimeSelect(time.getTime(), submit);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private String cancelText = "取消";
        private int submitColor = DEFAULT_BUTTON_COLOR;
        private int dividerColor = 0xFFD5D5D5;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;
        private int contentSize;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.clear();
            startDate.set(1900, Calendar.JANUARY, 1);
            endDate = Calendar.getInstance();
            endDate.clear();
            endDate.set(2100, Calendar.DECEMBER, 31);
        }

        /** Which of year, month, day, hours, minutes, seconds get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Only false is used: every value carries its label. */
        public Builder isCenterLabel(boolean centerLabel) {
            // The argument is ignored, unlike the library, where true puts the label only beside
            // the selected row.
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        /** Colour of the lines around the selected row. */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The picker shows as a dialog over the activity, so it needs no parent view. */
        public Builder setDecorView(ViewGroup decorView) {
            // Ignored here, unlike the library, which adds the picker to the given view instead of
            // the activity's root.
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
