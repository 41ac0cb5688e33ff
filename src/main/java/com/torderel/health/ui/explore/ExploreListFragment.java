/*
 * One category's product list inside the service pager. The category id from its arguments
 * configures an ExploreViewModel in list mode. Refresh and load-more only tell the view model
 * which page to fetch, and a single observer applies each page that comes back: it replaces or
 * appends according to isRefresh, and it ends load-more when a page is short. Tapping a product
 * opens its detail page in the hybrid web view.
 */
package com.torderel.health.ui.explore;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.base.ui.view.BaseRecycleDivider;
import com.torderel.health.R;
import com.torderel.health.entity.explore.Product;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.base.BaseListFragment;
import com.torderel.health.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * （健康服务）模块 表格list
 *
 */
public class ExploreListFragment extends BaseListFragment {
    private static final String TAG = ExploreListFragment.class.getSimpleName();
    /**
     * Set before each request and read when the result arrives, so it decides how the next list
     * from the view model is applied.
     */
    private boolean isRefresh = true;

    private ExploreViewModel mExploreViewModel;
    private String mTypeId;

    public static ExploreListFragment newInstance(String typeId) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG, typeId);
        ExploreListFragment fragment = new ExploreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initData() throws NullPointerException {
        mTypeId = getArguments().getString(TAG);
        ExploreViewModel.Factory factory = new ExploreViewModel.Factory(getActivity().getApplication(), mTypeId,
                ExploreViewModel.TYPE_LIST);
        // Scoping to this fragment gives each category fragment its own view model; the factory is
        // used only when this fragment has none yet.
        mExploreViewModel = ViewModelProviders.of(this, factory).get(ExploreViewModel.class);

        // observe(this) ties delivery to the fragment's lifecycle, so results arrive only while it
        // is started.
        mExploreViewModel.getListLiveData().observe(this, new Observer<List<Product>>() {
            @Override
            public void onChanged(@Nullable List<Product> products) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // A null list is treated as an empty page.
                int count = products == null ? 0 : products.size();
                if (isRefresh) {
                    // An empty first page shows the empty layout; a non-empty one replaces the
                    // adapter's data.
                    if (count == 0) {
                        mAdapter.setEmptyView(R.layout.view_empty);
                    } else {
                        mAdapter.setNewData(products);
                    }
                } else {
                    mAdapter.addData(products);
                }
                // A full page of 5 marks load-more complete so more can be requested; a page of 3,
                // or 0, ends load-more.
                if (count < ExploreDataSource.PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with null data, and the decoration adds a 10dp white divider between
        // rows.
        mAdapter = new ExploreAdapter(null, getContext());
        mRecyclerView.addItemDecoration(new BaseRecycleDivider(getContext(), BaseRecycleDivider.VERTICAL_LIST, ScreenUtils.dp2px(getContext(), 10.0F), ContextCompat.getColor(getContext(), R.color.white)));
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is switched off while the first page is requested again.
        mAdapter.setEnableLoadMore(false);
        isRefresh = true;
        mExploreViewModel.refreshList();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        mExploreViewModel.loadMoreList();
    }

    @Override
    public void lazyLoadData() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter created in initAdapter; the detail address is built from
        // the product's id and SKU code.
        Product product = ((ExploreAdapter) adapter).getItem(position);
        //服务包详情
        HybridWebViewActivity.startActivity(getContext(),
                "https://webprod.vendor.example/rapp/health/health-package/" + product.getId() + "?sku=" + product.getSkuCode());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
