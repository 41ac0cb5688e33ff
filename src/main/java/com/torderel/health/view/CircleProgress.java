/*
 * Draws a fixed ring with a label: a light grey full circle, a 270° sweep-gradient arc starting at
 * the top, and mText centred inside. onMeasure works out the radius from the width spec and onDraw
 * uses it, so the ring follows the view's measured width. setText must be called before the first
 * draw, because drawText is handed mText directly.
 */
package com.torderel.health.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

public class CircleProgress extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    /**
     * Half the measured width less 3dp, which leaves room for the 3dp arc stroke inside the view.
     */
    private float mRadius;
    private Context mContext;

    public CircleProgress(Context context) {
        super(context);
        this.mContext = context;
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    RectF arcRectF = new RectF();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // E.g. a 300px width at density 2 gives 150 − 6 = 144.
        mRadius = measureWidth(widthMeasureSpec) / 2 - ScreenUtils.dp2px(mContext, 3f);
    }

    private int measureWidth(int measureSpec) {
        // Kept only in UNSPECIFIED mode; AT_MOST and EXACTLY both use the spec size.
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            // Wrap_content
            result = specSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        return result;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth()/2 is integer division before it becomes a float, so a 301px view centres at
        // 150.
        float centreX = getWidth() / 2;
        float centreY = getHeight() / 2;

        paint2.setColor(Color.parseColor("#f3f2f0"));
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(ScreenUtils.dp2px(mContext, 2f));
        // The grey circle sits 0.5dp outside the arc's radius, just behind its outer edge.
        canvas.drawCircle(centreX, centreY, mRadius + ScreenUtils.dp2px(mContext, 0.5f), paint2);


        //画渐变进度弧
        canvas.save();
        // Turns the canvas so the arc's 0° (3 o'clock) lands at 12 o'clock. The gradient turns
        // with it, so its red start lines up with the top.
        canvas.rotate(-90, centreX, centreY);
        paint.setStrokeWidth(ScreenUtils.dp2px(mContext, 3f));
        paint.setStyle(Paint.Style.STROKE);
        int[] colors = {Color.parseColor("#E96858"), Color.parseColor("#FDC42D"), Color.TRANSPARENT,};
        // Red sits at 0, yellow at 0.75 (270/360, where the arc ends), and transparent at 1. The
        // drawn arc therefore runs from red to yellow and never reaches the transparent stop.
        paint.setShader(new SweepGradient(centreX, centreY, colors,
                new float[]{0f, 0.75f, 1f}));

        arcRectF.set(centreX - mRadius, centreY - mRadius, centreX + mRadius, centreY + mRadius);
        canvas.drawArc(arcRectF, 0, 270, false, paint);
        // Undoes the rotation so the text below is drawn upright.
        canvas.restore();

        //文字
        textpaint.setTextSize(ScreenUtils.dp2px(mContext, 14f));
        textpaint.setTextAlign(Paint.Align.CENTER);
        textpaint.setColor(Color.parseColor("#E96858"));
        textpaint.setStyle(Paint.Style.FILL);

        // Since ascent is negative, subtracting half of ascent+descent centres the glyphs
        // vertically: ascent −13 and descent 3 give a baseline 5px below the centre.
        canvas.drawText(mText, centreX, centreY - (textpaint.ascent() + textpaint.descent()) / 2f, textpaint);
    }

    public void setText(String text) {
        mText = text;
        // postInvalidate can also be called from a thread other than the UI thread.
        postInvalidate();
    }
}
