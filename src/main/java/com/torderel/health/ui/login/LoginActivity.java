/*
 * Signs the user in by phone or through WeChat. For phone login the number is checked and an SMS
 * code requested, and then CodeActivity takes over in PHONE_LOGIN mode. For WeChat the code in a
 * WechatBind event is exchanged for an Account and then a User. The User picks the next screen:
 * BindPhoneActivity when bindStatus is 2, SimpleInfoActivity when isInit is "0", and otherwise
 * HomeActivity after the account is committed and LoginSuccess is posted. The screen listens on
 * EventBus from onCreate to onDestroy, and onDestroy resets App's account from LoginManager.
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
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.LoginOut;
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.entity.eventbus.WechatBind;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.FalshEditView;
import com.torderel.health.view.LoadingDialog;
import com.torderel.utils.LogDebug;
import com.torderel.utils.StringUtils;
import com.torderel.utils.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: LoginActivity
 * @PackageName: com.torderel.health.ui.login
 * @Description:登录（手机号登录和微信登录）
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    FalshEditView mEtPhone;
    @BindView(R.id.btn_phone_login)
    Button btnLogin;

    protected LoadingDialog mLoadingDialog;

    private Unbinder unbinder;

    @OnClick({R.id.btn_phone_login, R.id.img_black, R.id.img_wechat_login, R.id.ll_protocol})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login:
                getCaptcha();
                break;
            case R.id.img_black:
                finish();
                break;
            case R.id.img_wechat_login:
                WeChatUtil.getInstance().login();
                break;
            case R.id.ll_protocol:
                HybridWebViewActivity.startActivity(LoginActivity.this, "https://web.example/rapp/health/html/agreement.html", "用户服务协议");
                break;
        }
    }

    /**
     * Closes this screen when a login completes, whether on this screen's WeChat path or in
     * CodeActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccess event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LoginOut event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatEvent(WechatBind event) {
        showLoading();
        // The WeChat code is exchanged for an Account. The header and App account are updated
        // inside flatMap, so UserDao.login() starts only after that succeeds. A failure in either
        // step reaches onError on the main thread, which dismisses loading and tells the user.
        UserDao.login_wechat(event.getCode(), "YOUR_WECHAT_APP_ID")
                .flatMap(new Function<Account, ObservableSource<HttpResult<User>>>() {
                    @Override
                    public ObservableSource<HttpResult<User>> apply(Account account) throws Exception {
                        App.getInstance().getHeader().update(account.getToken(), "" + account.getUserId());
                        App.getInstance().setAccount(account);
                        return UserDao.login();
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<HttpResult<User>>() {
            @Override
            public void onNext(HttpResult<User> user) {

                dismissLoading();
                // bindStatus 2 opens BindPhoneActivity without committing the account or posting
                // LoginSuccess. If that binding later posts LoginSuccess, this screen closes
                // through onLoginSuccess.
                if (user.getData().getBindStatus() == 2) {
                    turnToActivity(BindPhoneActivity.class, false);
                } else {
                    LogDebug.i("微信登录成功");
                    // An isInit of "0" goes to SimpleInfoActivity without posting LoginSuccess;
                    // this screen stays until NameActivity's LoginSuccess closes it. Otherwise the
                    // account is committed, and the posted LoginSuccess also finishes this screen
                    // through onLoginSuccess.
                    if (user.getData().getIsInit().equals("0")) {
                        turnToActivity(SimpleInfoActivity.class, false);
                    } else {
                        LoginManager.getInstance().set(App.getInstance().getAccount());
                        EventBus.getDefault().post(new LoginSuccess());
                        turnToActivity(HomeActivity.class, true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the same toast whether the WeChat exchange or UserDao.login() failed; the
                // error message goes only to the log.
                dismissLoading();
                LogDebug.e("微信登录失败：" + e.getMessage());
                ToastUtils.makeText(getApplicationContext(), "微信登录失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The trimmed number must pass the check, and an invalid one only shows a toast. Type "1" is
     * the value CodeActivity also uses when it resends in PHONE_LOGIN mode. The subscription is
     * handed to addDisposable.
     */
    private void getCaptcha() {
        final String phoneNum = mEtPhone.getText().toString().trim();
        if (!StringUtils.isPhoneNum(phoneNum)) {
            ToastUtils.makeText(getApplicationContext(), "你输入的手机号码有误~");
        } else {
            showLoading();
            addDisposable(UserDao.smscode(phoneNum, "1")
                    .subscribeWith(new HttpResultObserver<Object>() {
                        @Override
                        protected void onSuccess(Object data) {
                            ToastUtils.makeText(getApplicationContext(), "已发送!");
                            // The dialog is dismissed before CodeActivity opens, so it is not left
                            // showing over this screen.
                            dismissLoading();
                            turnToActivity(CodeActivity.class, CodeActivity.getJumpBundle(phoneNum, CodeActivity.PHONE_LOGIN), false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dismissLoading();
                            // Leaves the button enabled after a failed send so the user can try
                            // again without retyping.
                            btnLogin.setEnabled(true);
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mLoadingDialog = new LoadingDialog(this);
        mEtPhone.addOnEditListener(new FalshEditView.OnEditListener() {
            @Override
            public void onInput(int size) {

            }

            @Override
            public void onFinish(boolean finish) {
                // Mirrors the edit view's finished flag, so an unfinished number leaves the send
                // button disabled.
                if (finish) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Unlike CodeActivity, these do not check isShowing, so show and dismiss are called whenever
     * the dialog exists.
     */
    public void showLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Runs before super.onDestroy. An Account that the WeChat flow stored in App but never
        // committed to LoginManager, as on the bind or isInit "0" paths, is replaced by whatever
        // LoginManager returns.
        App.getInstance().setAccount(LoginManager.getInstance().get());
        super.onDestroy();
    }
}
