/*
 * First sign-up step: collects height and weight from two ruler views, a birthday from a date
 * picker and sex from a selector, all inside a NestedScrollView. The next button packs these
 * values through NameActivity.getJumpBundle and opens NameActivity. The activity is registered on
 * EventBus from onCreate to onDestroy, so a LoginSuccess posted after a successful profile update
 * closes it too. A shared touch listener stops the scroll view from taking drags meant for the
 * rulers and the picker.
 */
package com.torderel.health.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.view.DatePicker;
import com.torderel.health.view.RulerView;
import com.torderel.health.view.SexSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleInfoActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.height_ruler_view)
    RulerView heightRV;
    @BindView(R.id.weight_ruler_view)
    RulerView weightRV;
    @BindView(R.id.date_picker)
    DatePicker datePicker;
    @BindView(R.id.sex_selector)
    SexSelector sexSelector;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    private Unbinder unbinder;

    @OnClick({R.id.img_black, R.id.btn_next})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_black:
                finish();
                break;
            case R.id.btn_next:
                // The birthday is built by plain concatenation, e.g. pickers giving 1990, 5 and 3
                // produce "1990-5-3 00:00:00".
                turnToActivity(NameActivity.class, NameActivity.getJumpBundle(heightRV.getResult(), weightRV.getResult(),
                        datePicker.getYear() + "-" + datePicker.getMonth() + "-" + datePicker.getDay() + " 00:00:00",
                        sexSelector.getSex()), false);
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);
        unbinder = ButterKnife.bind(this);
        // The registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        heightRV.setOnTouchListener(this);
        weightRV.setOnTouchListener(this);
        datePicker.setOnTouchListener(this);
    }

    /**
     * This runs on the main thread, so finish is safe to call. It closes this screen once
     * NameActivity reports success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccess event) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mScrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            mScrollView.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }


}
