/*
 * A base activity with a title bar and a pull-to-refresh container that hosts a subclass layout.
 * onCreate binds the shared views and configures refresh and over-scroll. It then inflates
 * attachLayoutId into the content frame, binds ButterKnife and calls initView and initData in that
 * order. The ButterKnife binding is released in onDestroy.
 */
package com.torderel.health.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torderel.health.R;
import com.torderel.health.view.RefreshHeaderView;
import com.torderel.health.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class BaseNavigateActivity extends BaseLoadActivity implements OnRefreshListener {

    protected TitleBar mTitleBar;
    protected FrameLayout mFrameLayout;
    protected SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the ButterKnife binding created in onCreate, so it is non-null once onCreate has
     * completed.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_navigate);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_content_layout);

        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(BaseNavigateActivity.this));
        mRefreshLayout.setEnableRefresh(enableRefresh());
        mRefreshLayout.setOnRefreshListener(this);
        // Over-scroll drag follows the same switch as refresh, so disabling refresh also stops the
        // content from being dragged past its edges.
        mRefreshLayout.setEnableOverScrollDrag(enableRefresh());

        // With attachToRoot set to true, inflate returns the root mFrameLayout rather than the
        // inflated child. Binding and initView therefore receive the container, which still
        // contains the subclass views.
        View view = LayoutInflater.from(this).inflate(attachLayoutId(), mFrameLayout, true);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected abstract int attachLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected void setTitleBar(String title) {
        mTitleBar.setTitle(title);
    }

    protected boolean enableRefresh() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh();
    }
}
