/*
 * Wraps the activity's content so an edge drag can slide it off screen and finish the activity.
 * attachToActivity moves the decor view's first child into this layout; after that, touches reach
 * a ViewDragHelper through onInterceptTouchEvent and onTouchEvent. The inner DragCallback captures
 * the content only when a drag starts at the tracked edge, clamps it to one axis and direction,
 * and on release picks "slide out" or "slide back". computeScroll runs the settle animation frame
 * by frame. When the helper goes idle with the content still offset, the activity finishes.
 */
package com.torderel.health.ui.base;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's decor content. A drag that starts at the tracked edge moves the content;
 * released past a third of the screen (or flung outward) it slides out and the activity finishes,
 * else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Share of the width or height the content must pass on a release with no fling speed; at 1080
     * px wide that is 324 px.
     */
    private static final float FINISH_FRACTION = 0.3f;

    private final ViewDragHelper mDragHelper;
    private final Activity mActivity;
    private View mContentView;
    private boolean mEnableGesture = true;
    /**
     * Drives both the clamping and the release decision, so it must match the flag handed to the
     * drag helper.
     */
    private int mEdge = ViewDragHelper.EDGE_LEFT;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
        // The helper routes all drag decisions to DragCallback, which reads mEdge and mContentView
        // from this layout.
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(mEdge);
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    /**
     * @param edge a ViewDragHelper edge flag (EDGE_LEFT, EDGE_RIGHT, EDGE_TOP or EDGE_BOTTOM)
     */
    public void setEdgeTrackingEnabled(int edge) {
        mEdge = edge;
        mDragHelper.setEdgeTrackingEnabled(edge);
    }

    /**
     * Moves the decor view's content into this layout. The content takes the theme's opaque
     * colorBackground, since the window itself is transparent.
     */
    public void attachToActivity() {
        // Child 0 of the decor view is taken as the whole activity content, so this must run after
        // the content view is set, as BaseSwipeActivity does in onPostCreate.
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        TypedArray a = mActivity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
        // With a transparent window, this opaque colour keeps the sliding content from showing
        // what lies below through its own empty areas; white is used when the theme has no
        // colorBackground.
        decorChild.setBackgroundColor(a.getColor(0, Color.WHITE));
        a.recycle();
        // A view can have only one parent, so it is detached from the decor before being added
        // here.
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the gesture is off, nothing is intercepted and child views get every touch as
        // usual.
        return mEnableGesture && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableGesture) {
            return super.onTouchEvent(event);
        }
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // every move and the final up.
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle started in onViewReleased by one frame; invalidating again keeps the
        // animation going until the content reaches its target.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean isHorizontal() {
        // Bit test, so it is true for EDGE_LEFT, EDGE_RIGHT or any mask holding either.
        return (mEdge & (ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT)) != 0;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Returning false means a touch on the content never starts a drag by itself; capture
         * happens only in onEdgeDragStarted.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only drags from the edge move the content.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            mDragHelper.captureChildView(mContentView, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range marks the axis as draggable for the helper; the other axis gets 0
            // so the content never moves across it.
            return isHorizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return isHorizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Left edge keeps left in 0..width: with width 1080, -20 becomes 0 and 1200 becomes
            // 1080. Right edge mirrors this into -width..0. Any other mEdge value keeps the
            // content at x 0.
            if (mEdge == ViewDragHelper.EDGE_LEFT) {
                return Math.min(getWidth(), Math.max(left, 0));
            } else if (mEdge == ViewDragHelper.EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Same rule on the vertical axis: top edge allows 0..height, bottom edge -height..0,
            // other values pin top to 0.
            if (mEdge == ViewDragHelper.EDGE_TOP) {
                return Math.min(getHeight(), Math.max(top, 0));
            } else if (mEdge == ViewDragHelper.EDGE_BOTTOM) {
                return Math.min(0, Math.max(top, -getHeight()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int width = getWidth();
            int height = getHeight();
            int left = 0;
            int top = 0;
            switch (mEdge) {
                case ViewDragHelper.EDGE_LEFT:
                    // An outward fling (xvel > 0) always finishes and an inward one always snaps
                    // back; with no fling speed the distance decides, so at width 1080 a left of
                    // 400 passes 324 and the content settles at 1080.
                    left = xvel > 0 || (xvel == 0 && child.getLeft() > width * FINISH_FRACTION) ? width : 0;
                    break;
                case ViewDragHelper.EDGE_RIGHT:
                    left = xvel < 0 || (xvel == 0 && -child.getLeft() > width * FINISH_FRACTION) ? -width : 0;
                    break;
                case ViewDragHelper.EDGE_TOP:
                    top = yvel > 0 || (yvel == 0 && child.getTop() > height * FINISH_FRACTION) ? height : 0;
                    break;
                case ViewDragHelper.EDGE_BOTTOM:
                    top = yvel < 0 || (yvel == 0 && -child.getTop() > height * FINISH_FRACTION) ? -height : 0;
                    break;
            }
            // Only the axis of the tracked edge can be non-zero; invalidate starts the
            // computeScroll loop that moves the view there.
            mDragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // A snap-back ends at 0,0, so a non-zero offset at idle means the content slid out.
            // The isFinishing check keeps finish from running twice.
            if (state == ViewDragHelper.STATE_IDLE && mContentView != null
                    && (mContentView.getLeft() != 0 || mContentView.getTop() != 0)
                    && !mActivity.isFinishing()) {
                mActivity.finish();
                // No exit animation, since the content has already left the screen.
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }
}
