/*
 * Shows a fixed three-column grid of 23 insurance images, with no loading, refresh, paging or
 * click handling. initAdapter collects the drawable ids by name, and initView installs the grid
 * layout that InsuranceAdapter sizes its cells to.
 */
package com.torderel.health.ui.familydoctor;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.ui.base.BaseListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InsuranceActivity extends BaseListActivity {

    @Override
    protected void initAdapter() {
        List<Integer> images = new ArrayList<Integer>();
        // Looks up the drawables named insurance_1 through insurance_23 by name at runtime;
        // getIdentifier returns 0 for a name it cannot find, and that 0 is added to the list as it
        // is.
        for (int i = 1; i <= 23; i++) {
            String imgName = String.format("insurance_%d", i);
            int drawableId = getResources().getIdentifier(imgName, "drawable", getPackageName());
            images.add(drawableId);
        }
        mAdapter = new InsuranceAdapter(images);
    }

    @Override
    protected void initView() {
        setTitleBar("保险支持");
        // Three columns match InsuranceAdapter, which sets each cell to a third of the screen
        // width.
        mRecyclerView.setLayoutManager(mManager = new GridLayoutManager(this, 3));

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    protected boolean enableTitleBar() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enableRefresh() {
        return false;
    }
}
