/*
 * Runs a red-packet screen: each time it becomes visible, or the user pulls to refresh, it
 * requests the balance, wallet amount, mall products and task list, plus either the packet list
 * or, for a user not yet activated, a newcomer dialog. Each reply fills its own adapter, and the
 * packet, task and mall replies also set a flag. setBg crops the background image only once all
 * three flags are set, then clears them for the next load. A one-second timer started by the first
 * non-empty packet list counts down eligible packets in place. Clicks on packets and tasks call
 * the matching HongBaoDao request and reload what it changed, and a TaskShare event on the
 * EventBus sends share_callback for the task last opened and then reloads the tasks.
 */
package com.torderel.health.ui.hongbao;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.base.ui.BaseLazyFragment;
import com.torderel.health.R;
import com.torderel.health.entity.eventbus.TaskShare;
import com.torderel.health.entity.hongbao.CommodityBean;
import com.torderel.health.entity.hongbao.FirstPacketRes;
import com.torderel.health.entity.hongbao.HongBaoTask;
import com.torderel.health.entity.hongbao.ProductInfo;
import com.torderel.health.entity.hongbao.RedPacket;
import com.torderel.health.entity.hongbao.WalletAccount;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.HongBaoDao;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.RefreshHeaderView;
import com.torderel.health.view.dialog.HBRuleDialog;
import com.torderel.health.view.dialog.NewComerDialog;
import com.torderel.health.view.dialog.OnConfirmClickListener;
import com.torderel.utils.BitmapUtil;
import com.torderel.utils.DateUtils;
import com.torderel.utils.StringUtils;
import com.torderel.utils.statusbar.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the child-click listener for all three adapters, the item-click listener for the packet
 * adapter and the pull-to-refresh listener of mRefreshLayout.
 */
public class HongBaoFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    private Unbinder unbinder;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_yuanqi)
    TextView tvYuanQi;

    @BindView(R.id.tv_hongbao)
    TextView tvHongBao;

    @BindView(R.id.rv_hongbao)
    RecyclerView rvHongBao;

    @BindView(R.id.rv_task)
    RecyclerView rvTask;

    @BindView(R.id.rv_mall)
    RecyclerView rvMall;

    @BindView(R.id.img_bg)
    ImageView imgBg;

    @BindView(R.id.img_bg_temp)
    ImageView imgBgTemp;

    /**
     * Created in initView with no data; each is filled through setNewData when its reply arrives.
     */
    HongBaoAdapter mHongBaoAdapter;
    TaskAdapter mTaskAdapter;
    MallAdapter mMallAdapter;

    /**
     * Holds the list last passed to mHongBaoAdapter; the countdown timer edits its items before
     * notifying the adapter, and onItemClick indexes it by the clicked position.
     */
    List<RedPacket> mRedPacketList;

    /**
     * Task goal of the quiz task last opened from the task list, reported back by
     * onTaskShareEvent; it stays null until such a task is clicked.
     */
    private String shareId;

    /**
     * Set by the packet, task and mall replies; setBg applies the background only when all three
     * are true and then resets them, so each full reload draws it once. The packet flag is set
     * only when the list is non-empty.
     */
    private boolean isRequestHongbaoFinish = false;
    private boolean isRequestTaskFinish = false;
    private boolean isRequestMallFinish = false;

    @OnClick({R.id.tv_get_cash, R.id.tv_rule})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_cash:
                WeChatUtil.getInstance().launchMiniApp("YOUR_MINI_PROGRAM_ID");
                break;
            case R.id.tv_rule:
                new HBRuleDialog(getContext()).show();
                break;
        }
    }

    /**
     * Delivered on the main thread. Sends shareId back through share_callback and, on success,
     * reloads the task list so the task's new status shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskShareEvent(TaskShare event) {
        addDisposable(HongBaoDao.share_callback(shareId).subscribeWith(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                getTaskList();
            }
        }));
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        if (isVisible) {
            // Passing false here and true when hidden turns the status bar's dark theme off only
            // while this page is visible.
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
            addDisposable(HongBaoDao.is_actived_in_activity().subscribeWith(new HttpResultObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) {
                    // A user who has not opened the newcomer packet gets the dialog instead of the
                    // packet list, and a pull ends here. The list, and with it the countdown, loads
                    // only after activation.
                    if (!data) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.finishRefresh();
                        }
                        //当前用户新手活动没拆过
                        newComerDialog = new NewComerDialog(getContext()).setConfirmListener(new OnConfirmClickListener() {
                            @Override
                            public void onConfirm(Object... objects) {
                                // objects[0] true closes the dialog and re-runs the whole load,
                                // including the activation check; false opens the first packet
                                // while the dialog stays up.
                                if ((boolean) objects[0]) {
                                    //去领取
                                    if (newComerDialog != null) {
                                        newComerDialog.dismiss();
                                        // Cleared before the reload so a late firstHongBao reply
                                        // no longer writes into a closed dialog.
                                        newComerDialog = null;
                                        onVisibleChanged(true);
                                    }
                                } else {
                                    //拆一个
                                    firstHongBao();
                                }
                            }
                        });
                        newComerDialog.show();
                    } else {
                        getRedPackList();
                    }
                }
            }));
            // These requests start right after the activation check is subscribed, without waiting
            // for its reply, so their replies may arrive in any order.
            getAccount();
            getYuanQi();
            addDisposable(HongBaoDao.classify().subscribeWith(new HttpResultObserver<List<CommodityBean>>() {
                @Override
                protected void onSuccess(List<CommodityBean> data) {

                    if (data != null && data.size() > 0) {
                        // Only the first category's products are shown. An empty or null reply
                        // keeps the old products but still sets the mall flag.
                        List<ProductInfo> dataList = data.get(0).getProductInfo();
                        mMallAdapter.setNewData(dataList);
                    }
                    isRequestMallFinish = true;
                    setBg();
                }
            }));
            getTaskList();
        } else {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
    }

    /**
     * Loading happens in onVisibleChanged instead, each time the page becomes visible.
     */
    @Override
    protected void lazyLoadData() {
    }

    private void getYuanQi() {
        addDisposable(HongBaoDao.balance().subscribeWith(new HttpResultObserver<Integer>() {
            @Override
            protected void onSuccess(Integer data) {
                // The integer balance is shown as plain digits, e.g. 120 becomes "120".
                tvYuanQi.setText(data + "");
            }
        }));
    }

    private void getTaskList() {
        addDisposable(HongBaoDao.task_list().subscribeWith(new HttpResultObserver<List<HongBaoTask>>() {
            @Override
            protected void onSuccess(List<HongBaoTask> data) {
                //首次拆红包成功
                data.add(new HongBaoTask(1));
                // The local entry appended just above always lands after the server's tasks; each
                // reply builds a fresh one, so it never accumulates across reloads.
                mTaskAdapter.setNewData(data);
                isRequestTaskFinish = true;
                setBg();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failure in any of the account, task or packet requests ends the refresh
                // animation. On success only the packet list, or the newcomer dialog, ends it.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }));
    }

    private void getAccount() {
        addDisposable(HongBaoDao.get_account().subscribeWith(new HttpResultObserver<WalletAccount>() {
            @Override
            protected void onSuccess(WalletAccount data) {
                // A null account leaves the previous amount on screen; otherwise the amount is
                // formatted by StringUtils.getPrice.
                if (data != null)
                    tvHongBao.setText(StringUtils.getPrice(data.getAmount()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }));
    }

    private void getRedPackList() {
        addDisposable(HongBaoDao.redpacket_list().subscribeWith(new HttpResultObserver<List<RedPacket>>() {
            @Override
            protected void onSuccess(List<RedPacket> data) {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // An empty or null list keeps the old packets, starts no timer and leaves the
                // packet flag unset, so setBg waits for a later non-empty reply.
                if (data != null && data.size() > 0) {
                    mRedPacketList = data;
                    mHongBaoAdapter.setNewData(mRedPacketList);
                    // Only the first call starts a timer; later reloads replace mRedPacketList,
                    // which the running timer reads on its next tick.
                    startDownTime();
                    isRequestHongbaoFinish = true;
                    setBg();
                }
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        }));
    }

    /**
     * Non-null only while the newcomer dialog is open; firstHongBao writes the opened amount into
     * it.
     */
    NewComerDialog newComerDialog;

    private void firstHongBao() {
        // The reply's packet amount is shown inside the still-open dialog.
        addDisposable(HongBaoDao.open_first_redpacket().subscribeWith(new HttpResultObserver<FirstPacketRes>() {
            @Override
            protected void onSuccess(FirstPacketRes data) {
                if (newComerDialog != null) {
                    newComerDialog.setMoney(StringUtils.getPrice(data.getActivityPacket().getAmount()));
                }
            }
        }));
    }

    /**
     * Set as startDownTime subscribes, so a reload within the first second starts no second timer.
     */
    private boolean isStart = false;

    private void startDownTime() {
        if (!isStart) {
            isStart = true;
            // Ticks once a second on the main thread, so it may edit adapter items and notify the
            // adapter directly; it is held through addDisposable like the requests.
            addDisposable(Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    for (RedPacket redPacket : mRedPacketList) {
                        // Only packets of type "1" in state "0" count down; all others keep their
                        // download value.
                        if (redPacket.getType().equals("1") && redPacket.getState().equals("0")) {
                            // A download of 0 is recomputed from refresh time and seq: with seq 2
                            // the result is DateUtils.getTimeInterval(refreshTime) plus 172800. A
                            // countdown that reaches 0 by decrement is recomputed this way on the
                            // next tick instead of going negative.
                            if (redPacket.getDownload() == 0) {
                                // 86400 seconds per day
                                redPacket.setDownload(DateUtils.getTimeInterval(redPacket.getRefreshTime()) + 86400 * redPacket.getSeq());
                            } else {
                                redPacket.setDownload(redPacket.getDownload() - 1);
                            }
                        }
                    }
                    // Rebinds every visible packet once per tick so the new countdown values are
                    // drawn.
                    mHongBaoAdapter.notifyDataSetChanged();
                }
            }));
        }

    }

    private void openRedPacket(int seq) {
        addDisposable(HongBaoDao.open_red_packet(seq).subscribeWith(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Opening changes both the packet states and the wallet amount, so both are
                // reloaded.
                getRedPackList();
                getAccount();
            }
        }));
    }

    private void setBg() {
        if (isRequestHongbaoFinish && isRequestTaskFinish && isRequestMallFinish) {
            isRequestTaskFinish = false;
            isRequestHongbaoFinish = false;
            isRequestMallFinish = false;
            Bitmap resBitmap = BitmapUtil.ReadBitmapById(getContext(), R.drawable.hongbao_bg);
            // Crops the drawable to imgBg's aspect ratio at the drawable's own width: for a
            // 1080x540 view and a 750-pixel-wide drawable, targetHeight is 540 / 1080 * 750 = 375.
            int targetHeight = (int) ((float) imgBg.getHeight() / imgBg.getWidth() * resBitmap.getWidth());
            Bitmap clipBitmap = BitmapUtil.ImageCrop(resBitmap, resBitmap.getWidth(), targetHeight);
            imgBg.setImageBitmap(clipBitmap);
            // The temporary background is cleared and hidden once the cropped one is in place.
            imgBgTemp.setImageBitmap(null);
            imgBgTemp.setVisibility(View.GONE);
        }

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_hongbao;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, since every following line uses a bound view.
        unbinder = ButterKnife.bind(this, view);
        mRefreshLayout.setRefreshHeader(new RefreshHeaderView(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(true);
        // Nested scrolling is turned off on all three lists so scrolling of the page is left to
        // the enclosing layout.
        rvHongBao.setNestedScrollingEnabled(false);
        rvTask.setNestedScrollingEnabled(false);
        rvMall.setNestedScrollingEnabled(false);
        rvHongBao.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHongBao.setAdapter(mHongBaoAdapter = new HongBaoAdapter(null));
        rvHongBao.addItemDecoration(new HongBaoDecoration());
        rvTask.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvTask.setAdapter(mTaskAdapter = new TaskAdapter(null));
        rvTask.addItemDecoration(new TaskDecoration());
        rvMall.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvMall.setAdapter(mMallAdapter = new MallAdapter(null));
        // Child clicks come from all three adapters but item clicks only from the packet adapter;
        // onItemChildClick tells them apart by adapter type.
        mHongBaoAdapter.setOnItemChildClickListener(this);
        mTaskAdapter.setOnItemChildClickListener(this);
        mMallAdapter.setOnItemChildClickListener(this);
        mHongBaoAdapter.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy, so TaskShare events arrive for the
        // fragment's whole lifetime, visible or not.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views and click listeners bound in initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (adapter instanceof HongBaoAdapter) {
            if (id == R.id.v_invite) {
                WeChatUtil.getInstance().shareMiniApp();
            }
        } else if (adapter instanceof TaskAdapter) {
            if (id == R.id.tv_receive) {
                HongBaoTask task = ((TaskAdapter) adapter).getItem(position);
                // Type 3 with status 0 or 1 opens its quiz page with the task goal as id; status 2
                // claims the reward and reloads tasks, wallet and balance; any other status does
                // nothing.
                if (task.getTaskType() == 3) {
                    if (task.getTaskStatus() == 1 || task.getTaskStatus() == 0) {
                        //去完成
                        shareId = task.getTaskGoal();
                        HybridWebViewActivity.startActivity(getContext(), "https://webprod.wellness-portal.example/app/health/manager/quizHome?id=" + task.getTaskGoal() + "&start=1");
                    } else if (task.getTaskStatus() == 2) {
                        //领取
                        addDisposable(HongBaoDao.achieve_reward(task.getTaskCode(), task.getTaskType()).subscribeWith(new HttpResultObserver<Object>() {
                            @Override
                            protected void onSuccess(Object data) {
                                getTaskList();
                                getAccount();
                                getYuanQi();
                            }
                        }));
                    }
                } else if (task.getTaskType() == 5) {
                    if (task.getTaskStatus() == 0) {
                        TodaySign();
                    }
                }
            }
        }
    }

    private void TodaySign() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof HongBaoAdapter) {
            // Packets in state "1", "3" or "4" can be opened; a click on a packet in any other
            // state does nothing.
            RedPacket redPacket = mRedPacketList.get(position);
            if (redPacket.getState().equals("1") || redPacket.getState().equals("3") || redPacket.getState().equals("4")) {
                openRedPacket(redPacket.getSeq());
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull re-runs the full visible-page load, including the activation check.
        onVisibleChanged(true);
    }
}
