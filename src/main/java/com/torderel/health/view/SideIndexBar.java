/*
 * Draws the 27 index entries stacked in equal slots and maps a touch's y to a slot. Only when the
 * slot under the finger changes does it update mCurrentIndex, recolour that entry, fill the
 * optional overlay and notify the listener. Lifting or cancelling clears the highlight and hides
 * the overlay without notifying.
 */
package com.torderel.health.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torderel.health.R;

/**
 * Vertical index "#", "A".."Z". Touching or sliding over it reports the letter under the finger
 * and shows it in the overlay text view until the finger lifts.
 */
public class SideIndexBar extends View {

    private static final String[] INDEX_ITEMS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTextColor;
    private final int mSelectedColor;
    /**
     * -1 means no entry is highlighted; it holds a slot only while a finger is down.
     */
    private int mCurrentIndex = -1;
    private TextView mOverlayTextView;
    private OnIndexTouchedChangedListener mListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextColor = ContextCompat.getColor(context, R.color.text_black_color);
        mSelectedColor = ContextCompat.getColor(context, R.color.picker_red);
        // Scaled density, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns this so it can be chained with setOnIndexChangedListener.
     */
    public SideIndexBar setOverlayTextView(TextView overlay) {
        mOverlayTextView = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Slots share the height equally; in a 540px bar each of the 27 entries gets 20px.
        float itemHeight = (float) getHeight() / INDEX_ITEMS.length;
        // ascent is negative, so this offset centres the glyphs vertically in their slot.
        float baseline = itemHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedColor : mTextColor);
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, itemHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Same slot arithmetic as onDraw: y 250 in a 540px bar gives 12.5, truncated to
                // 12, "L".
                int index = (int) (event.getY() / getHeight() * INDEX_ITEMS.length);
                // A finger dragged above or below the bar keeps the first or last entry instead of
                // leaving the array bounds.
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Moves within one slot fire nothing, so the listener hears about each letter once
                // per entry into it.
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOverlayTextView != null) {
                        mOverlayTextView.setVisibility(VISIBLE);
                        mOverlayTextView.setText(INDEX_ITEMS[index]);
                    }
                    if (mListener != null) {
                        mListener.onIndexChanged(INDEX_ITEMS[index], index);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }
}
