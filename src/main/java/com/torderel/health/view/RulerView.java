/*
 * Picks an integer by scrolling a ruler drawn on a canvas. Touches move a pixel offset, an
 * OverScroller flings it, and computeScroll feeds each fling frame back into setOffset, then
 * settles on a whole unit when the fling stops. setOffset is the single place that clamps the
 * offset and derives mValue, and onDraw paints only the ticks that fall inside the view at that
 * offset.
 */
package com.torderel.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.torderel.health.R;

/**
 * Horizontal ruler from rulerMin to rulerMax, one tick per unit, dragged or flung under a fixed
 * centre mark. It settles on a whole value, shown above with rulerUnit; getResult returns it and
 * starts at rulerValue.
 */
public class RulerView extends View {

    private final int mMin;
    private final int mMax;
    private final String mUnit;
    /**
     * Always inside mMin..mMax; setOffset recomputes it as the unit nearest the offset.
     */
    private int mValue;
    /** Pixels the ruler is scrolled from mMin; the centre mark points at mMin + mOffset / mSpace. */
    private float mOffset;
    /**
     * Pixels between neighbouring ticks, 10dp: with density 2 it is 20px per unit.
     */
    private final float mSpace;
    private final float mDensity;
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mMinFling;
    private final int mMaxFling;
    private float mLastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        mMin = a.getInt(R.styleable.RulerView_rulerMin, 0);
        mMax = a.getInt(R.styleable.RulerView_rulerMax, 100);
        // An out-of-range start value is clamped, e.g. rulerValue 150 with the default range
        // becomes 100.
        mValue = Math.max(mMin, Math.min(mMax, a.getInt(R.styleable.RulerView_rulerValue, mMin)));
        String unit = a.getString(R.styleable.RulerView_rulerUnit);
        mUnit = unit == null ? "" : unit;
        a.recycle();

        mDensity = getResources().getDisplayMetrics().density;
        mSpace = 10 * mDensity;
        // Starts with the initial value under the centre mark: min 30, value 60 and 20px spacing
        // give 600.
        mOffset = (mValue - mMin) * mSpace;

        mTickPaint.setColor(ContextCompat.getColor(context, R.color.line_gray));
        mTickPaint.setStrokeWidth(mDensity);
        mLabelPaint.setColor(ContextCompat.getColor(context, R.color.text_black_color));
        mLabelPaint.setTextSize(12 * mDensity);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setColor(ContextCompat.getColor(context, R.color.picker_red));
        mValuePaint.setTextSize(24 * mDensity);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setFakeBoldText(true);
        mMarkPaint.setColor(ContextCompat.getColor(context, R.color.picker_red));
        mMarkPaint.setStrokeWidth(3 * mDensity);

        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public int getResult() {
        return mValue;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec; height defaults to 100dp unless the parent fixes or
        // limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (100 * mDensity), heightMeasureSpec));
    }

    private void setOffset(float offset) {
        // Clamps to 0..(mMax - mMin) * mSpace and rounds to the nearest unit: with 20px spacing
        // and min 30, offset 605 is 30.25 units so value 60, while 611 gives 61.
        mOffset = Math.max(0, Math.min(offset, (mMax - mMin) * mSpace));
        mValue = mMin + Math.round(mOffset / mSpace);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void settle() {
        // Moves the offset exactly onto the tick of the current rounded value so the ruler rests
        // under the mark.
        setOffset((mValue - mMin) * mSpace);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily because up and cancel recycle and drop the tracker after each gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so the finger catches the ruler where it is.
                mScroller.forceFinished(true);
                mLastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left (x falls) raises the offset, bringing larger values under
                // the mark.
                setOffset(mOffset + mLastX - x);
                mLastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling speed.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int velocity = (int) mVelocityTracker.getXVelocity();
                if (Math.abs(velocity) > mMinFling) {
                    // Velocity is negated for the same reason as in ACTION_MOVE: a leftward fling
                    // has negative velocity but must raise the offset. The fling bounds match
                    // setOffset's clamp range.
                    mScroller.fling((int) mOffset, 0, -velocity, 0, 0, (int) ((mMax - mMin) * mSpace), 0, 0);
                    ViewCompat.postInvalidateOnAnimation(this);
                } else {
                    // Slow releases just snap to the nearest whole value.
                    settle();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each fling frame goes through setOffset, whose postInvalidateOnAnimation brings the next
        // computeScroll until the scroller finishes.
        if (mScroller.computeScrollOffset()) {
            setOffset(mScroller.getCurrX());
            if (mScroller.isFinished()) {
                // A fling rarely ends on a tick, so the ruler is snapped once it stops.
                settle();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float top = 36 * mDensity;
        float longTick = 28 * mDensity;
        canvas.drawText(mValue + mUnit, centerX, 28 * mDensity, mValuePaint);
        canvas.drawLine(0, top, getWidth(), top, mTickPaint);
        // Only ticks within half a view width of the mark are drawn: offset 600, centre 200 and
        // spacing 20 give mMin+20 to mMin+41, clamped to the range.
        int first = Math.max(mMin, mMin + (int) ((mOffset - centerX) / mSpace));
        int last = Math.min(mMax, mMin + (int) ((mOffset + centerX) / mSpace) + 1);
        for (int i = first; i <= last; i++) {
            float x = centerX + (i - mMin) * mSpace - mOffset;
            // Multiples of 10 get full length and a label, multiples of 5 get 70 percent, others
            // 45 percent; the test is on the value itself, not its distance from mMin.
            float length = i % 10 == 0 ? longTick : (i % 5 == 0 ? longTick * 0.7f : longTick * 0.45f);
            canvas.drawLine(x, top, x, top + length, mTickPaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), x, top + longTick + 16 * mDensity, mLabelPaint);
            }
        }
        // Drawn last so the centre mark sits on top of the ticks.
        canvas.drawLine(centerX, top, centerX, top + longTick * 1.2f, mMarkPaint);
    }
}
