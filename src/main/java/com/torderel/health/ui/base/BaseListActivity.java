/*
 * A base activity for a single vertical RecyclerView list with pull-to-refresh, load-more, an
 * optional title bar and fixed header and footer slots. onCreate binds the views and configures
 * refresh. It then fills the fixed slots and the adapter from the subclass hooks, and only then
 * calls initView and initData. Subclasses must assign mAdapter in initAdapter and handle the
 * refresh, load-more and item click callbacks that this class registers. ButterKnife is not bound
 * here.
 */
package com.torderel.health.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.R;
import com.torderel.health.view.RefreshHeaderView;
import com.torderel.health.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Description: This is BaseListActivity
 * 注意：不使用butterknife
 */
public abstract class BaseListActivity extends BaseLoadActivity
        implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener {

    protected FrameLayout mHeaderLayout;
    protected FrameLayout mBottomLayout;
    protected TitleBar mTitleBar;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * Set in onCreate when the RecyclerView gets its layout manager, so it is non-null from then
     * on.
     */
    protected LinearLayoutManager mManager;
    protected SmartRefreshLayout mRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mHeaderLayout = (FrameLayout) findViewById(R.id.header_layout);
        mBottomLayout = (FrameLayout) findViewById(R.id.bottom_layout);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        // A vertical, non-reversed list. The manager is stored in mManager in the same expression.
        mRecyclerView.setLayoutManager(mManager = new LinearLayoutManager(BaseListActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden by default, because enableTitleBar returns false unless overridden.
        mTitleBar.setVisibility(enableTitleBar() ? View.VISIBLE : View.GONE);

        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(this));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(enableRefresh());

        // The header, footer and adapter are set up before initView and initData, so subclass code
        // there can already use mAdapter and the filled slots.
        setupStableHeadView();
        setupStableBottomView();
        setupAdapter();

        initView();
        initData();
    }

    /**
     * Rebuilds the fixed header, the fixed footer and the adapter from the current hook results,
     * for example after a subclass's state changes what those hooks return.
     */
    protected void reInit() {
        setupStableHeadView();
        setupStableBottomView();
        setupAdapter();
    }

    /**
     * Each call clears the header slot first, so the slot holds exactly one child afterwards: the
     * subclass view, or the empty view_null placeholder when the hook returns null.
     */
    private void setupStableHeadView() {
        View view = addStableHeadView();
        if (view != null) {
            mHeaderLayout.removeAllViewsInLayout();
            mHeaderLayout.addView(view);
        } else {
            mHeaderLayout.removeAllViewsInLayout();
            mHeaderLayout.addView(View.inflate(BaseListActivity.this, R.layout.view_null, null));
        }
    }

    private void setupStableBottomView() {
        View bottomView = addStableBottomView();
        if (bottomView != null) {
            mBottomLayout.removeAllViewsInLayout();
            mBottomLayout.addView(bottomView);
        } else {
            mBottomLayout.removeAllViewsInLayout();
            mBottomLayout.addView(View.inflate(BaseListActivity.this, R.layout.view_null, null));
        }
    }

    /**
     * When initAdapter leaves mAdapter null, no listeners are attached and the RecyclerView gets
     * no adapter.
     */
    private void setupAdapter() {
        initAdapter();
        if (mAdapter != null) {
            // The load-more listener is registered only when load-more is enabled, and
            // setEnableLoadMore(false) keeps the adapter from triggering it otherwise.
            if (enableLoadMore()) {
                mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            }
            mAdapter.setEnableLoadMore(enableLoadMore());
            mAdapter.setOnItemChildClickListener(this);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // addMoveingHeadView is called twice, so a hook that builds a new view on each call
            // has its second instance added. This header scrolls with the list items, unlike the
            // fixed header slot.
            if (addMoveingHeadView() != null) {
                mAdapter.addHeaderView(addMoveingHeadView());
            }
        }
    }

    protected View addStableHeadView(){
        return null;
    }

    protected View addStableBottomView(){
        return null;
    }

    protected View addMoveingHeadView() {
        return null;
    }

    protected abstract void initAdapter();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean enableLoadMore() {
        return true;
    }

    protected boolean enableTitleBar() {
        return false;
    }

    protected void setTitleBar(String title) {
        mTitleBar.setTitle(title);
    }
}
