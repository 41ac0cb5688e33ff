/*
 * Paints solid separators between RecyclerView items. getItemOffsets reserves the space and onDraw
 * fills it, and both apply the same skip rule for the last item and for unbound views, so the
 * painted bars land exactly in the reserved gaps instead of over items.
 */
package com.torderel.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of sizePx painted in color between items: below each row of a vertical list
 * (orientation 0), else right of each column of a horizontal one. The last item gets none.
 */
public class BaseRecycleDivider extends RecyclerView.ItemDecoration {

    /**
     * Only this value is named; any other int passed as orientation takes the horizontal branch.
     */
    public static final int VERTICAL_LIST = 0;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint;

    public BaseRecycleDivider(Context context, int orientation, int sizePx, int color) {
        mOrientation = orientation;
        mSize = sizePx;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION is returned for a view that is being removed or is not yet bound, so such a
        // view gets no gap.
        int position = parent.getChildAdapterPosition(view);
        // The last index is the item count minus one; with 5 items, positions 0 to 3 get a gap and
        // position 4 gets none.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                // Translation is added so the bar moves with the item during animations; for
                // example, bottom 300, margin 8 and translationY 0 give a bar from 308 to 308 plus
                // the size.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
