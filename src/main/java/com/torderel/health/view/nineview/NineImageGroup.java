/*
 * Keeps its child ImageViews between calls. setImags creates a view only when a slot has none,
 * loads each url with Glide and hides the children beyond the count. mCount then drives measure
 * and layout, which make each square cell a third of the width less the gaps and place the cells
 * row by row.
 */
package com.torderel.health.view.nineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torderel.health.utils.ScreenUtils;

import java.util.List;

/**
 * Up to 9 images in a grid of 3 square columns; a tap reports the image's index.
 */
public class NineImageGroup extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private final int mGap;
    private int mCount;
    private OnItemClick mOnItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public NineImageGroup(Context context) {
        this(context, null);
    }

    public NineImageGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = ScreenUtils.dp2px(context, 4);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setImags(List<String> imgs) {
        // Only the first 9 urls are shown.
        mCount = Math.min(imgs.size(), MAX_COUNT);
        for (int i = 0; i < mCount; i++) {
            // Children are added in index order, so i equals getChildCount() exactly when slot i
            // has no view yet. A view created here keeps its click position for all later calls.
            if (i == getChildCount()) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClick != null) {
                            mOnItemClick.onItemClick(position);
                        }
                    }
                });
                addView(imageView);
            }
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setVisibility(VISIBLE);
            Glide.with(getContext()).load(imgs.get(i)).into(imageView);
        }
        // Surplus views are made GONE rather than removed, so a later, longer list can reuse them.
        for (int i = mCount; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(GONE);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 330, no padding and a 12px gap give (330 - 24) / 3 = 102px cells.
        int cell = (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS;
        // Ceiling division: 4 images give 2 rows, and 0 images give 0 rows and a height of padding
        // only.
        int rows = (mCount + COLUMNS - 1) / COLUMNS;
        for (int i = 0; i < mCount; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Example: 2 rows of 102px with a 12px gap give 216px.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < mCount; i++) {
            View child = getChildAt(i);
            // Uses the square size set in onMeasure; children past mCount are GONE and are not
            // laid out.
            int cell = child.getMeasuredWidth();
            // i % 3 gives the column and i / 3 gives the row, so index 4 goes to column 1, row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + mGap);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
