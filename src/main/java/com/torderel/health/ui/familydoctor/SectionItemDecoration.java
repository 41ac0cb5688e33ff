/*
 * Adds a coloured bar with a section label above each list row whose section differs from the row
 * before. hasSection decides for a position, getItemOffsets reserves the bar's height above that
 * row, and onDraw paints into the reserved gap. Both read mData and isSearching at each layout and
 * draw, so a change to either shows on the next pass.
 */
package com.torderel.health.ui.familydoctor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.entity.familydoctor.DiseaseTrans;
import com.torderel.health.utils.ScreenUtils;

import java.util.List;

/**
 * Draws a letter bar above the first disease of each section of the full list. Row 0 (the common
 * diseases header) gets none, and none are drawn while search results are shown.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The list is used as given, so positions here must be the adapter positions the RecyclerView
     * reports.
     */
    private List<DiseaseTrans> mData;
    private boolean isSearching;
    /**
     * One height is used for the reserved gap and the painted bar, so they always line up.
     */
    private int mSectionHeight;
    private int mTextPadding;
    private Paint mBgPaint;
    private Paint mTextPaint;
    /**
     * Reused for every label measured in onDraw, so drawing allocates no new Rect.
     */
    private Rect mBounds = new Rect();

    public SectionItemDecoration(List<DiseaseTrans> data) {
        mData = data;
        mSectionHeight = ScreenUtils.dp2px(28.0F);
        mTextPadding = ScreenUtils.dp2px(15.0F);
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(ScreenUtils.dp2px(14.0F));
    }

    /**
     * @param searching true while the list shows search results rather than the full list
     */
    public void setData(boolean searching) {
        // Only sets the flag; bars and gaps change when the list next lays out and draws.
        isSearching = searching;
    }

    private boolean hasSection(int position) {
        // Position 0, RecyclerView.NO_POSITION (-1) and any index past the data get no bar, and
        // all get none during search.
        if (isSearching || position <= 0 || position >= mData.size()) {
            return false;
        }
        // With sections "A", "A", "B", only position 2 gets a bar. getSection is compared with
        // equals, so equal strings mean the same section.
        return !mData.get(position).getSection().equals(mData.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (hasSection(parent.getChildAdapterPosition(view))) {
            // Space above the row, which onDraw fills; other rows keep the offsets from the super
            // call.
            outRect.top = mSectionHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only attached children are drawn, so bars exist just for rows on or near the screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasSection(position)) {
                // The bar fills the gap reserved by getItemOffsets, from the child's top up by
                // mSectionHeight.
                int bottom = child.getTop();
                int top = bottom - mSectionHeight;
                c.drawRect(left, top, right, bottom, mBgPaint);
                String section = mData.get(position).getSection();
                mTextPaint.getTextBounds(section, 0, section.length(), mBounds);
                // Baseline at top plus half of bar height plus text height centres the label: with
                // a 84 px bar and 30 px text bounds it sits at top + 57.
                c.drawText(section, left + mTextPadding, top + (mSectionHeight + mBounds.height()) / 2f, mTextPaint);
            }
        }
    }
}
