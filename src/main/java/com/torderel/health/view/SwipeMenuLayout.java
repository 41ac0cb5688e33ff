/*
 * Keeps the menu children laid out beyond the right edge and reveals them by scrolling the whole
 * layout horizontally between 0 and mMenuWidth. onInterceptTouchEvent decides on each down whether
 * a tap should close an open row, and takes over moves that are clearly horizontal. onTouchEvent
 * then drags the scroll and, on release, animates it with the Scroller to fully open or closed,
 * with computeScroll driving each frame.
 */
package com.torderel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row whose first child is the content and whose other children form a menu on its right.
 * Swiping left reveals the menu; it snaps open past half its width, else closed. A tap on the
 * content of an open row closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final Scroller mScroller;
    private final int mTouchSlop;
    private boolean mSwipeEnable = true;
    /**
     * Sum of the menu children's widths, recomputed on each measure; it is the upper end of the
     * scroll range.
     */
    private int mMenuWidth;
    private float mDownX, mDownY, mLastX;
    private boolean mDragging;
    /**
     * Set on down when the row is open and the touch lands on the visible part of the content.
     */
    private boolean mCloseOnUp;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Turning swiping off also closes an open menu.
     */
    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires a first child; the row's height is taken from it alone.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        mMenuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menus keep the width from their layout params but are forced to the content's
            // height.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        getChildAt(0).layout(0, 0, width, getMeasuredHeight());
        // Menus start at the row's right edge, off screen until scrollX is above 0.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), menu.getMeasuredHeight());
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during the open or close animation stops it where it is.
                mScroller.forceFinished(true);
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // Touch x is not shifted by the scroll, so content shows where x is below width -
                // scrollX: with width 1000 and scrollX 200, a touch at 500 closes the row, while
                // one at 900 goes to the menu.
                mCloseOnUp = getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
                // Intercepting here keeps the tap from reaching the content's own click handling.
                return mCloseOnUp;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                // Only moves past the touch slop that are more horizontal than vertical start a
                // swipe, leaving vertical scrolls to the parent.
                if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    // Stops an enclosing list from taking the gesture once the swipe has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Covers gestures delivered here directly because no child took the down.
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int x = (int) (getScrollX() + mLastX - event.getX());
                    // Clamped so the row never scrolls right of closed or past the menu's full
                    // width.
                    scrollTo(Math.max(0, Math.min(mMenuWidth, x)), 0);
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a drag the row opens when past half the menu: with a 300px menu, scrollX
                // 160 opens and 140 closes. A plain tap closes when marked on down and otherwise
                // leaves an open row open.
                boolean open = mDragging ? getScrollX() > mMenuWidth / 2 : !mCloseOnUp && getScrollX() > 0;
                smoothScrollTo(open ? mMenuWidth : 0);
                mDragging = false;
                break;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        // Animates from the current scroll to x over 250 ms.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Keeps requesting frames until the Scroller reports it is done.
            postInvalidateOnAnimation();
        }
    }
}
