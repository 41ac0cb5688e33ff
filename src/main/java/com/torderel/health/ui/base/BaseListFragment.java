/*
 * A lazy-fragment counterpart of the list activity: a RecyclerView with pull-to-refresh,
 * load-more, fixed header and footer slots and a header that scrolls with the list. The base
 * fragment inflates fragment_base_list through attachLayoutId and passes the root to initView.
 * initView binds the views, configures refresh and builds the slots and adapter from the subclass
 * hooks. The footer can also slide out of and back into view with hideBottom and showBottom.
 */
package com.torderel.health.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.base.ui.BaseLazyFragment;
import com.torderel.health.R;
import com.torderel.health.view.RefreshHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description: This is BaseListFragment
 * 注意：不使用butterknife
 */
public abstract class BaseListFragment extends BaseLazyFragment
        implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    protected FrameLayout mHeaderLayout;
    protected FrameLayout mBottomLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mHeaderLayout = (FrameLayout) view.findViewById(R.id.header_layout);
        mBottomLayout = (FrameLayout) view.findViewById(R.id.bottom_layout);

        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(enableRefresh());

        setupStableHeadView();
        setupStableBottomView();
        setupAdapter();
    }

    /**
     * The slot is cleared and then given either the hook's view or the view_null placeholder, so
     * it always ends with a single child.
     */
    private void setupStableHeadView() {
        View view = addStableHeadView();
        if (view != null) {
            mHeaderLayout.removeAllViewsInLayout();
            mHeaderLayout.addView(view);
        } else {
            mHeaderLayout.removeAllViewsInLayout();
            mHeaderLayout.addView(View.inflate(getContext(), R.layout.view_null, null));
        }
    }

    private void setupStableBottomView() {
        View bottomView = addStableBottomView();
        if (bottomView != null) {
            mBottomLayout.removeAllViewsInLayout();
            mBottomLayout.addView(bottomView);
        } else {
            mBottomLayout.removeAllViewsInLayout();
            mBottomLayout.addView(View.inflate(getContext(), R.layout.view_null, null));
        }
    }

    /**
     * Runs only while the footer is VISIBLE. It slides the footer down by its own height over 500
     * ms with acceleration, and makes it GONE only when the animation finishes.
     */
    protected void hideBottom() {
        if (mBottomLayout.getVisibility() == View.VISIBLE) {
            mBottomLayout.animate().translationY(mBottomLayout.getHeight()).
                    setInterpolator(new AccelerateInterpolator()).setDuration(500).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mBottomLayout.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * Visibility is restored before animating so the slide-up is seen. The animation returns
     * translationY to 0, the position hideBottom moved it away from.
     */
    protected void showBottom() {
        mBottomLayout.setVisibility(View.VISIBLE);
        mBottomLayout
                .animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(500)
                .start();
    }

    private void setupAdapter() {
        initAdapter();
        if (mAdapter != null) {
            if (enableLoadMore()) {
                mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            }
            mAdapter.setEnableLoadMore(enableLoadMore());
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnItemClickListener(this);
            // Unlike the activity version, this enables the adapter's item load animation.
            mAdapter.openLoadAnimation();
            mRecyclerView.setAdapter(mAdapter);
            // The hook is called twice here too, so the added view must be the same instance that
            // was null-checked if only one header is wanted.
            if (addMoveingHeadView() != null) {
                mAdapter.addHeaderView(addMoveingHeadView());
            }
        }
    }

    /**
     * Rebuilds only the fixed header and the adapter. The footer slot keeps whatever view it
     * already holds.
     */
    protected void reInit(boolean needAnim) {
        setupStableHeadView();
        setupAdapter();
    }


    protected View addStableHeadView(){
        return  null;
    }

    protected View addMoveingHeadView() {
        return null;
    }

    protected View addStableBottomView(){
        return null;
    }

    protected abstract void initAdapter();

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }
}
