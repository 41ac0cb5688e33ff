/*
 * A paged device list that reads a device id from its arguments and keeps a 1-based page counter
 * for it. Pull-to-refresh resets the counter to page 1 and load-more advances it, and both pass
 * the id and page to getDeviceList. A handler on the main looper stops the refresh spinner when an
 * UPDATE_DATA message arrives. The first load is started lazily by triggering an automatic
 * refresh.
 */
package com.torderel.health.ui.device;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.ui.base.BaseListFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DeviceListFragment extends BaseListFragment implements BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = DeviceListFragment.class.getSimpleName();

    /**
     * Set to true by onRefresh and to false by onLoadMoreRequested, and read by the handler when
     * an update message arrives.
     */
    private boolean isRefresh=true;
    /**
     * 1-based page number; a refresh followed by two load-more requests asks for pages 1, 2 and 3
     * in turn.
     */
    private int mCurrentIndex = 1;
    private int mTotalPage = 0;
    private int mDeviceId;
    /**
     * Message code the handler reacts to; it ignores any other code.
     */
    private static final int UPDATE_DATA = 998;

    /**
     * 刷新数据的时候使用
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case UPDATE_DATA:
                    // The handler runs on the main looper, so the refresh layout is touched on the
                    // UI thread whichever thread sent the message; it finishes only a refresh that
                    // is in progress.
                    if (mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                    if (isRefresh)
                    {
                    }

                    break;
            }

        }
    };


    public static DeviceListFragment newInstance(int id) {
        Bundle bundle = new Bundle();
        // The id is stored under the class's simple name, and initData reads it back with the same
        // key, so the two must stay in step.
        bundle.putInt(TAG, id);
        DeviceListFragment deviceFragment = new DeviceListFragment();
        deviceFragment.setArguments(bundle);
        return deviceFragment;
    }

    @Override
    protected void initData() throws NullPointerException {
        // getArguments() is null for an instance not built through newInstance, so reading it then
        // throws.
        mDeviceId = getArguments().getInt(TAG);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    private void getDeviceList(long type_id, int page_no)
    {

    }

    @Override
    protected void initAdapter() {
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is switched off while the first page is requested again.
        mAdapter.setEnableLoadMore(false);
        isRefresh=true;
        mCurrentIndex=1;
        getDeviceList(mDeviceId,mCurrentIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh=false;
        mCurrentIndex+=1;
        getDeviceList(mDeviceId,mCurrentIndex);
    }

    @Override
    public void lazyLoadData() {
        // The first load takes the same refresh path as a user pull rather than a separate one.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
