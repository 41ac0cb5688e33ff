/*
 * Measures an ImageView so its height is its width times a ratio, taken from the attribute or,
 * when that is 0, from the drawable's intrinsic height over width. Only onMeasure changes, and the
 * ratio attribute is read once in the constructor.
 */
package com.torderel.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torderel.health.R;

/**
 * ImageView whose height follows its width: height = width * ratio (attr ratio, height over width).
 * Without a ratio it keeps the aspect of its current drawable.
 */
public class RatioImageView extends ImageView {

    private final float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // 0 is the no-ratio marker that makes onMeasure fall back to the drawable's shape.
        mRatio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float ratio = mRatio;
        Drawable drawable = getDrawable();
        // A 200 by 100 drawable gives 0.5; drawables without an intrinsic size leave ratio at 0.
        if (ratio == 0 && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            ratio = (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no ratio, or an UNSPECIFIED width whose size carries no meaning, ImageView's own
        // measuring is used.
        if (ratio == 0 || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The height spec is ignored here: width 300 with ratio 0.75 measures 300 by 225.
        setMeasuredDimension(width, Math.round(width * ratio));
    }
}
