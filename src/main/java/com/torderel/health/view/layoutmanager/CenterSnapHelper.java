package com.torderel.health.view.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Snaps a ViewPagerLayoutManager's list to the page nearest the centre when it stops, and a fling
 * to the page nearest where the fling would end; the manager then reports onPageSelected.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    private RecyclerView mRecyclerView;
    private Scroller mScroller;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ViewPagerLayoutManager manager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
                snapTo(manager, manager.getCurrentPosition());
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mScroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.setOnFlingListener(this);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager manager = (ViewPagerLayoutManager) mRecyclerView.getLayoutManager();
        mScroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        int distance = manager.canScrollHorizontally() ? mScroller.getFinalX() : mScroller.getFinalY();
        return snapTo(manager, manager.getPositionAfter(distance));
    }

    /** Returns false when already there, so that RecyclerView goes idle by itself. */
    private boolean snapTo(ViewPagerLayoutManager manager, int position) {
        int distance = manager.getDistanceToPosition(position);
        if (distance == 0) return false;
        if (manager.canScrollHorizontally()) {
            mRecyclerView.smoothScrollBy(distance, 0);
        } else {
            mRecyclerView.smoothScrollBy(0, distance);
        }
        return true;
    }
}
