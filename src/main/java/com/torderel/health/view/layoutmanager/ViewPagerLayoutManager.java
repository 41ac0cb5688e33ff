/*
 * All layout rests on two values: the scroll offset mOffset and the page interval mInterval, which
 * is measured from item 0 on every layout. onLayoutChildren measures the interval, applies any
 * pending scrollToPosition, clamps the offset and calls fill. fill places the pages near the
 * centre, each centred in the view and then shifted along the axis by its distance from the
 * offset. Scrolling moves mOffset within [0, (count - 1) * interval] and refills. CenterSnapHelper
 * snaps through getPositionAfter and getDistanceToPosition, and onPageSelected fires only once the
 * offset lands exactly on a page.
 */
package com.torderel.health.view.layoutmanager;

import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays items out one per page along the orientation (horizontal by default). Page i sits in the
 * centre when the scroll offset is i * interval, the interval being the item size plus the space.
 * When scrolling settles on a page, onPageSelected reports it (also when smoothScrollToPosition
 * finds its target already in place).
 */
public class ViewPagerLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private final int mSpace;
    private int mOrientation = RecyclerView.HORIZONTAL;
    private int mOffset;
    private int mInterval;
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private OnPageChangeListener mListener;

    public ViewPagerLayoutManager(int space) {
        mSpace = space;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /** The page nearest the centre. */
    public int getCurrentPosition() {
        // Rounds to the nearest page. With interval 300, offset 450 gives 1.5, which rounds to 2;
        // offset 440 gives 1.47, which rounds to 1. A zero interval, as before the first layout,
        // gives page 0 instead of dividing by zero.
        return mInterval == 0 ? 0 : Math.round((float) mOffset / mInterval);
    }

    /** The page nearest the centre once the list has scrolled by distance. */
    int getPositionAfter(int distance) {
        return mInterval == 0 ? 0 : Math.round((float) (mOffset + distance) / mInterval);
    }

    /** How far to scroll to bring position (kept within the list) to the centre. */
    int getDistanceToPosition(int position) {
        // Clamps to [0, count - 1]. On an empty list min(position, -1) is -1 and max(0, -1) is 0,
        // so the result is -mOffset.
        position = Math.max(0, Math.min(position, getItemCount() - 1));
        // Example: interval 300, offset 450 and position 2 give 600 - 450 = 150, a forward scroll.
        return position * mInterval - mOffset;
    }

    protected int getInterval() {
        return mInterval;
    }

    /** Called for each laid out item with its distance from the centre; for subclasses. */
    protected void setItemViewProperty(View itemView, int distance) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are dropped and the offset is reset so that new data starts at
        // page 0; mInterval keeps its last value.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Only item 0 is measured, so its size along the orientation sets the spacing for every
        // page. An item of another size is still centred, but it is spaced as if it had item 0's
        // size.
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        mInterval = size(probe, mOrientation == RecyclerView.HORIZONTAL) + mSpace;
        // The probe is scrapped rather than kept so that fill, which scraps everything again, can
        // reuse it when position 0 is in range.
        detachAndScrapView(probe, recycler);
        // A pending position can be turned into an offset only here, once the interval is known.
        // It is then cleared so that later layouts keep the scrolled offset.
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingPosition * mInterval;
            mPendingPosition = RecyclerView.NO_POSITION;
        }
        // Keeps the offset valid if the list shrank or the pending position was out of range. With
        // 5 items and interval 300, the offset is at most 1200.
        mOffset = Math.max(0, Math.min(mOffset, (state.getItemCount() - 1) * mInterval));
        fill(recycler);
    }

    private int size(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        boolean horizontal = mOrientation == RecyclerView.HORIZONTAL;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int extent = horizontal ? width : height;
        // Covers the pages within half the extent of the offset, plus one more on each side for
        // neighbours that are partly in view. Example: extent 1000, interval 300, offset 600 give
        // first = max(0, 100/300 - 1) = 0 and last = min(count - 1, 1100/300 + 1) = min(count - 1,
        // 4).
        int first = Math.max(0, (mOffset - extent / 2) / mInterval - 1);
        int last = Math.min(getItemCount() - 1, (mOffset + extent / 2) / mInterval + 1);
        for (int i = first; i <= last; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = size(child, true);
            int h = size(child, false);
            // Pixel distance of page i from the centre; a positive value means after the centre.
            // It shifts the centred position only along the orientation's axis.
            int distance = i * mInterval - mOffset;
            int left = getPaddingLeft() + (width - w) / 2 + (horizontal ? distance : 0);
            int top = getPaddingTop() + (height - h) / 2 + (horizontal ? 0 : distance);
            layoutDecoratedWithMargins(child, left, top, left + w, top + h);
            setItemViewProperty(child, distance);
        }
        // Views still in scrap were not reused in this pass and go back to the pool. The list is
        // copied because recycling a scrapped view removes it from that list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Before the first layout, or with no children, nothing is scrolled; returning 0 tells
        // RecyclerView that nothing was consumed.
        if (mInterval == 0 || getChildCount() == 0) return 0;
        // At the ends, less than delta is consumed. Example: offset 1100, maximum 1200 and delta
        // 300 give target 1200, so 100 is consumed.
        int target = Math.max(0, Math.min(mOffset + delta, (getItemCount() - 1) * mInterval));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // Stored for onLayoutChildren, because the interval may not be known yet.
        mPendingPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Centres the target the way fill() lays it out.
                return boxStart + (boxEnd - boxStart - (viewEnd - viewStart)) / 2 - viewStart;
            }

            @Override
            protected void onStop() {
                super.onStop();
                // Already there (e.g. the list shrank onto the target): no scroll follows to
                // report the page, so it is reported here.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again when the posted task runs: if a scroll started in the
                            // meantime, its own idle state reports the page.
                            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                                selectPage();
                            }
                        }
                    });
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A unit direction toward the target page, or 0 when the list is already on it;
        // calculateDtToFit then centres the target once its view is laid out.
        float direction = Math.signum(targetPosition * mInterval - mOffset);
        return mOrientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Without a listener, no state change is forwarded and no page is selected.
        if (mListener == null) return;
        mListener.onPageScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectPage();
        }
    }

    private void selectPage() {
        // Reports a page only when the offset sits exactly on one, so an idle state between pages
        // reports nothing. With interval 300, offset 600 reports page 2, while 590 reports
        // nothing.
        if (mListener != null && mInterval > 0 && mOffset % mInterval == 0) {
            mListener.onPageSelected(getCurrentPosition());
        }
    }
}
