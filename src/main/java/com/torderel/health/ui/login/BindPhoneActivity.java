/*
 * Collects a phone number to bind to the current account. The number must pass
 * StringUtils.isPhoneNum, then an SMS code is requested through UserDao.smscode, and on success
 * CodeActivity opens in PHONE_BIND mode with that number. The send button follows the
 * FalshEditView's finished state. The screen is registered with EventBus from onCreate to
 * onDestroy and closes when a LoginSuccess or LoginOut event arrives on the main thread.
 */
package com.torderel.health.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.entity.eventbus.LoginOut;
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;
import com.torderel.health.view.FalshEditView;
import com.torderel.utils.StringUtils;
import com.torderel.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: BindPhoneActivity
 * @PackageName: com.torderel.health.ui.login
 * @Description:绑定手机
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    FalshEditView mEtPhone;
    @BindView(R.id.btn_phone_login)
    Button btnLogin;
    private Unbinder unbinder;

    @OnClick({R.id.btn_phone_login, R.id.img_black})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login:
                getCaptcha();
                break;
            case R.id.img_black:
                finish();
                break;
        }
    }

    /**
     * Both subscribers share a name but take different event types, so EventBus delivers each
     * event to its own method; either one closes this screen, for example when CodeActivity posts
     * LoginSuccess after a bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccess event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginOut event) {
        finish();
    }

    /**
     * A number that fails the check only shows a toast and sends no request. The type "3" is the
     * same value CodeActivity sends when it resends a code outside PHONE_LOGIN mode, so the first
     * send and a resend match.
     */
    private void getCaptcha() {
        final String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phoneNum)) {
            ToastUtils.makeText(getApplicationContext(), "手机号输入不正确");
        } else {
            UserDao.smscode(phoneNum, "3")
                    .subscribe(new HttpResultObserver<Object>() {
                        @Override
                        protected void onSuccess(Object data) {
                            // phoneNum is final so this callback can use the exact value that was
                            // read and checked before the request.
                            turnToActivity(CodeActivity.class, CodeActivity.getJumpBundle(phoneNum, CodeActivity.PHONE_BIND), false);
                        }
                    });

        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mEtPhone.addOnEditListener(new FalshEditView.OnEditListener() {
            @Override
            public void onInput(int size) {

            }

            @Override
            public void onFinish(boolean finish) {
                // Mirrors the edit view's finished flag into the button, so an unfinished number
                // leaves it disabled after each callback.
                if (finish) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register in onCreate, so a destroyed screen gets no further
        // login events.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
