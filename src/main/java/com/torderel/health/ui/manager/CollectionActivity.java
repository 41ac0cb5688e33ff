/*
 * Lists the user's saved articles, with pull-to-refresh, paging and an edit mode for cancelling
 * several at once. A view model fetches pages, and its LiveData observer replaces or appends
 * adapter data depending on isRefresh, which onRefresh and onLoadMoreRequested set before each
 * request. The title bar's right button toggles edit mode: it swaps the button text, slides the
 * bottom bar in or out, tells the adapter which visible rows to animate, and disables
 * pull-to-refresh while editing. The bottom bar sends the checked items in one cancel request, and
 * each successful cancel posts a LifeRefresh event.
 */
package com.torderel.health.ui.manager;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.R;
import com.torderel.health.entity.eventbus.LifeRefresh;
import com.torderel.health.entity.life.FavorCancelReq;
import com.torderel.health.entity.life.FavorInfo;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.LifeDao;
import com.torderel.health.ui.base.BaseListActivity;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionActivity extends BaseListActivity {

    /**
     * Set before every request so the observer knows whether the next result is a first page or a
     * further page.
     */
    private boolean isRefresh = true;

    private boolean isEdit = false;

    private ObjectAnimator mBottomExpandAnim;

    private ObjectAnimator mBottomCloseAnim;

    //底部距离屏幕的高度
    private int mBottomDistance = 0;

    private MyViewModel mMyViewModel;

    @Override
    protected void initAdapter() {
        mAdapter = new CollectionAdapter(null, getApplicationContext());
    }

    @Override
    protected View addStableBottomView() {
        View view = View.inflate(this, R.layout.view_collection_bottom, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at least one row checked, edit mode is left as it is from the title bar,
                // but smoothClose(0, 0) animates only row 0 and the other rows snap back.
                // cancelAll still reads the check list, which is cleared only after the server
                // confirms.
                if (((CollectionAdapter) mAdapter).getCheckSize() > 0) {
                    mTitleBar.setRightText(getString(R.string.edit));
                    smoothClose(0, 0);
                    isEdit = false;
                    mRefreshLayout.setEnableRefresh(!isEdit);
                    cancelAll();
                } else {
                    ToastUtils.makeText(getApplicationContext(), getString(R.string.collection_tips));
                }
            }
        });
        // The bottom bar starts with a -60dp bottom margin, which keeps it out of view until the
        // expand animation translates it up by the same amount.
        mBottomDistance = ScreenUtils.dp2px(getApplicationContext(), -60);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mBottomLayout.getLayoutParams());
        lp.setMargins(0, 0, 0, mBottomDistance);
        mBottomLayout.setLayoutParams(lp);
        return view;
    }

    @Override
    protected void initView() {
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setTitle(getString(R.string.my_collection));
        mTitleBar.setRightText(getString(R.string.edit));
        // Both animators read mBottomDistance, so they depend on addStableBottomView having set
        // it; with the initial 0 they would not move the bar.
        mBottomCloseAnim = ObjectAnimator.ofFloat(mBottomLayout, "translationY", mBottomDistance, 0).setDuration(300);
        mBottomExpandAnim = ObjectAnimator.ofFloat(mBottomLayout, "translationY", 0, mBottomDistance).setDuration(300);
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows between the first and last visible positions animate; any other row
                // snaps straight to the new state when it is bound.
                int start = mManager.findFirstVisibleItemPosition();
                int end = mManager.findLastVisibleItemPosition();
                if (isEdit) {
                    // Leaving edit mode from the title bar discards the checked rows without
                    // sending any request.
                    mTitleBar.setRightText(getString(R.string.edit));
                    smoothClose(start, end);
                    isEdit = false;
                    ((CollectionAdapter) mAdapter).clearCheckList();
                } else {
                    mTitleBar.setRightText(getString(R.string.cancel));
                    smoothExpand(start, end);
                    isEdit = true;
                }
                mRefreshLayout.setEnableRefresh(!isEdit);
            }
        });
    }

    @Override
    protected void initData() {
        // ViewModelProviders keeps one MyViewModel for this activity. Every page result, from a
        // refresh or a load more, reaches the adapter only through the observer below.
        MyViewModel.Factory factory = new MyViewModel.Factory(getApplication());
        mMyViewModel = ViewModelProviders.of(this, factory).get(MyViewModel.class);
        mMyViewModel.attach(this);
        mMyViewModel.getFavorList().observe(this, new Observer<List<FavorInfo>>() {
            @Override
            public void onChanged(@Nullable List<FavorInfo> favorInfos) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // null: the page failed. The list stays, and the footer offers that page again.
                if (favorInfos == null) {
                    mAdapter.loadMoreFail();
                    return;
                }

                int size = favorInfos.size();
                // An empty refresh clears the list and sets the empty view. An empty load-more
                // page appends nothing.
                if (isRefresh) {
                    if (size == 0) {
                        mAdapter.setNewData(null);
                        mAdapter.setEmptyView(R.layout.view_empty_collection);
                    } else {
                        mAdapter.setNewData(favorInfos);
                    }
                } else {
                    mAdapter.addData(favorInfos);
                }

                // A page of fewer than five items is taken as the last one. For example, 3 items
                // end paging, while 5 leave the footer able to ask for more.
                if (size < 5) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

            }
        });
        // autoRefresh leads to onRefresh, which loads the first page.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {

            case R.id.clayout_collection: {
                // Opens the article in the hybrid web view, with an address built from the item's
                // favor id.
                FavorInfo favorInfo = (FavorInfo) adapter.getItem(position);
                HybridWebViewActivity.startActivity(this, "https://webprod.wellness.example/rapp/health/articleDetail/"+favorInfo.getFavorId(),"文章详情");
                break;
            }
            case R.id.rl_cancel_collection: {
                FavorInfo info = (FavorInfo) mAdapter.getItem(position);
                // Single-item cancel from the swipe menu: this request carries one id, while
                // cancelAll sends a list.
                FavorCancelReq req = new FavorCancelReq(info.getFavorId());
                LifeDao.user_cancel_favor(req).subscribe(new HttpResultObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer data) {
                        // Removes the clicked row where it stands now, and only after the server
                        // confirms the cancel.
                        mAdapter.remove(mAdapter.getData().indexOf(info));
                        EventBus.getDefault().post(new LifeRefresh());
                    }
                });
                break;
            }

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the result as a further page before asking for it.
        isRefresh = false;
        mMyViewModel.loadMoreList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load more is turned off during a refresh so the footer does not ask for another page
        // while the first page reloads.
        mAdapter.setEnableLoadMore(false);
        isRefresh = true;
        mMyViewModel.refreshList();
    }

    private void smoothExpand(int start, int end) {
        ((CollectionAdapter) mAdapter).setStartAnim(true, start, end);
        mBottomExpandAnim.start();
    }

    private void smoothClose(int start, int end) {
        ((CollectionAdapter) mAdapter).setStartAnim(false, start, end);
        mBottomCloseAnim.start();
    }

    private void cancelAll() {
        // The check list holds adapter positions, so each one is turned into its item's favor id
        // before the request. The rows leave the list only after the server confirms.
        List<String> articleIds = new ArrayList<>();
        List<Integer> checkList = ((CollectionAdapter) mAdapter).getCheckList();
        for (int index : checkList) {
            articleIds.add(((CollectionAdapter) mAdapter).getItem(index).getFavorId());
        }
        FavorCancelReq req = new FavorCancelReq(articleIds);
        LifeDao.user_cancel_favor(req).subscribe(new HttpResultObserver<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                ((CollectionAdapter) mAdapter).deleteAll();
                EventBus.getDefault().post(new LifeRefresh());
            }
        });
    }

}
