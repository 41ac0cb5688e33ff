/*
 * Draws a thin divider under each row of the task list: getItemOffsets reserves 1dp below every
 * item, and onDraw paints a rectangle into that gap, inset 15dp from both sides.
 */
package com.torderel.health.ui.hongbao;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

public class TaskDecoration extends RecyclerView.ItemDecoration {

    private float mDividerHeight;
    private float margin;
    private Paint mPaint;

    public TaskDecoration() {
        mDividerHeight = ScreenUtils.dp2px(1.0F);
        margin = ScreenUtils.dp2px(15.0F);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The leading 33 is the alpha byte of this ARGB color, so the line is partly transparent.
        mPaint.setColor(Color.parseColor("#33979797"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = (int) mDividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int chilCount = parent.getChildCount();
        float dividerLeft;
        float dividerTop;
        float dividerRight;
        float dividerBottom;
        for (int i = 0; i < chilCount; i++) {
            final View view = parent.getChildAt(i);
            dividerLeft = margin;
            // Example at a density where 1dp is 3px: a child ending at y=200 in a 1080px-wide list
            // gets a rectangle from (45, 200) to (1035, 203).
            dividerTop = view.getBottom();
            dividerRight = parent.getWidth() - margin;
            dividerBottom = view.getBottom() + mDividerHeight;
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, mPaint);
        }
    }
}
