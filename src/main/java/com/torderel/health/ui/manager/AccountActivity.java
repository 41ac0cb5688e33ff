/*
 * Shows the account's phone number and WeChat nickname, and lets the user bind WeChat. initView
 * fills both labels from the launching intent's extras, and initData and pull-to-refresh then
 * reload them from the server through refreshUser. Tapping the WeChat row starts a WeChat login
 * only when that label is empty or reads the unbound text. The login result comes back as a
 * WechatBind event, which is sent to the server and followed by a reload.
 */
package com.torderel.health.ui.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torderel.health.R;
import com.torderel.health.entity.eventbus.WechatBind;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.base.BaseNavigateActivity;
import com.torderel.health.utils.WeChatUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseNavigateActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @OnClick({R.id.ll_bind_phone, R.id.ll_bind_wechat})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_phone:

                break;

            case R.id.ll_bind_wechat:
                if (tvWechat.getText().equals("") || tvWechat.getText().equals("未绑定")) {
                    WeChatUtil.getInstance().login();
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop, while this activity is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(WechatBind event) {
        UserDao.bind_wechat(event).subscribe(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                refreshUser();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The nickname label is overwritten only with a non-empty value, so an unbound account keeps
     * whatever text the label already has.
     */
    private void refreshUser() {
        UserDao.user().subscribe(new HttpResultObserver<User>() {
            @Override
            protected void onSuccess(User data) {
                tvPhone.setText(data.getPhone());
                String wechat = data.getWechatNickname();
                if (wechat != null && !wechat.equals("")) {
                    tvWechat.setText(wechat);
                }
            }
        });
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras must be non-null here. Either key may be absent, which leaves the phone label
        // empty and the WeChat label unchanged.
        String phone = bundle.getString("phone");
        String wechat = bundle.getString("wechat");
        tvPhone.setText(phone);
        if (wechat != null && !wechat.equals("")) {
            tvWechat.setText(wechat);
        }
    }

    @Override
    protected void initData() {
        refreshUser();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        refreshUser();
    }
}
