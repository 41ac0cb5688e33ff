/*
 * Takes the SMS code for the phone number passed in by getJumpBundle and acts on it once every
 * digit is entered. In PHONE_LOGIN mode it logs in with the code; in any other mode it binds the
 * number to the current account. Both paths then fetch the User through UserDao.login(). If isInit
 * is "0" they go to SimpleInfoActivity; otherwise they commit App's account to LoginManager, post
 * LoginSuccess and open HomeActivity. A countdown started in onCreate disables the resend button
 * and supplies its label, and a successful resend starts it again. All countdown subscriptions sit
 * in one CompositeDisposable that onDestroy clears.
 */
package com.torderel.health.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.User;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.view.LoadingDialog;
import com.torderel.health.view.VerificationCodeView;
import com.torderel.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: CodeActivity
 * @PackageName: com.torderel.health.ui.login
 */
public class CodeActivity extends BaseActivity{
    @BindView(R.id.vc_code)
    VerificationCodeView codeView;
    @BindView(R.id.btn_phone_login)
    Button btnNext;
    @BindView(R.id.tv_phone_tip)
    TextView tvTips;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    @BindString(R.string.phone_tip)
    String phoneTips;
    @BindString(R.string.countdown_tip)
    String countDownTips;

    protected LoadingDialog mLoadingDialog;
    private Unbinder unbinder;
    private String phoneNum;
    public static final int PHONE_LOGIN = 1;
    public static final int PHONE_BIND = 2;
    /**
     * Stays 0 until it is read from the extras. Only PHONE_LOGIN selects the login path, so 0 and
     * PHONE_BIND both take the bind path and the "3" resend type.
     */
    private int mState=0;

    InputMethodManager imManager;

    /**
     * Extra keys that getJumpBundle writes and onCreate reads; the two sides must agree on them.
     */
    private static final String PHONE="phone";
    private static final String STATE="state";

    /**
     * Holds every countdown subscription so onDestroy can stop them all at once.
     */
    CompositeDisposable compositeDisposable;

    @OnClick({R.id.btn_phone_login, R.id.img_black,R.id.tv_code_tips})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phone_login:
                getCaptcha();
                break;
            case R.id.img_black:
                finish();
                break;
            case R.id.tv_code_tips:
                HybridWebViewActivity.startActivity(CodeActivity.this,"https://web.example/rapp/health/html/captcha.html", "验证码说明");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccess event) {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mLoadingDialog= new LoadingDialog(this);

        // The extras come from getJumpBundle, and the tip becomes phoneTips plus a space plus the
        // number. Without extras the screen finishes, but finish() does not return, so the setup
        // below still runs.
        Bundle bundle=getIntent().getExtras();
        if (null!=bundle){
            mState=bundle.getInt(STATE);
            phoneNum=bundle.getString(PHONE);
            phoneTips=phoneTips+" "+phoneNum;
            tvTips.setText(phoneTips);
        }else {
            finish();
        }

        // Focus goes to the code view before the keyboard is forced open, so its EditText takes
        // input straight away.
        imManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        codeView.requestFocus();
        imManager.showSoftInput(codeView.getEditText(), InputMethodManager.SHOW_FORCED);

        codeView.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Runs when the code view reports a complete code; the mode read from the extras
                // picks the request.
                if (mState==PHONE_LOGIN){
                    phoneLogin();
                }else {
                    phoneBind();
                }

            }

            @Override
            public void deleteContent() {

            }
        });
        // Must exist before downTime runs, because its onSubscribe adds to this container.
        compositeDisposable=new CompositeDisposable();
        downTime();

    }

    //绑定手机号
    private void phoneBind(){
        // The number and code are sent first, and UserDao.login() fetches the User only after that
        // succeeds. The loading dialog stays up across both requests and is dismissed by whichever
        // callback ends the chain.
        showLoading();
        UserDao.bind_phone_smart(phoneNum,codeView.getTextContent())
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        UserDao.login().subscribe(new HttpResultObserver<User>() {
                            @Override
                            protected void onSuccess(User data) {
                                CodeActivity.this.dismissLoading();
                                // isInit "0" opens SimpleInfoActivity without committing the
                                // account or posting LoginSuccess. Otherwise App's account is
                                // saved to LoginManager before LoginSuccess is posted, which also
                                // closes LoginActivity and BindPhoneActivity through their
                                // subscribers.
                                if (data.getIsInit().equals("0")) {
                                    turnToActivity(SimpleInfoActivity.class, true);
                                } else {
                                    LoginManager.getInstance().set(App.getInstance().getAccount());
                                    EventBus.getDefault().post(new LoginSuccess());
                                    turnToActivity(HomeActivity.class, true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                CodeActivity.this.dismissLoading();
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                        CodeActivity.this.dismissLoading();
                    }
                });
    }

    //验证码登录
    private void phoneLogin(){
        // Unlike the bind path, the Account returned here supplies the token and user id for the
        // request header and becomes App's account. Both steps happen before UserDao.login() is
        // called.
        showLoading();
        UserDao.login(phoneNum,codeView.getTextContent())
                .subscribe(new HttpResultObserver<Account>() {
                    @Override
                    protected void onSuccess(Account user) {
                        App.getInstance().getHeader().update(user.getToken(), "" + user.getUserId());
                        App.getInstance().setAccount(user);
                        UserDao.login().subscribe(new HttpResultObserver<User>() {
                            @Override
                            protected void onSuccess(User data) {
                                CodeActivity.this.dismissLoading();
                                if (data.getIsInit().equals("0")) {
                                    turnToActivity(SimpleInfoActivity.class, true);
                                } else {
                                    LoginManager.getInstance().set(App.getInstance().getAccount());
                                    EventBus.getDefault().post(new LoginSuccess());
                                    turnToActivity(HomeActivity.class, true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                CodeActivity.this.dismissLoading();
                            }
                        });
                    }
                    @Override
                    public void onError(Throwable e) {
                        CodeActivity.this.dismissLoading();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Disposing the countdown stops further onNext and onComplete calls into this destroyed
        // screen.
        compositeDisposable.clear();
    }
    private void downTime(){
        // Each value is put in front of countDownTips while the button is disabled; for example,
        // 42 shows "42" followed by the tip. The null check covers values that arrive after
        // ButterKnife has cleared the view fields. On completion the button is enabled again with
        // the resend label.
        AppUtils.countDown(59).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each resend adds another disposable here, and onDestroy clears them all
                // together.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Integer value) {
                if (btnNext !=null) {
                    btnNext.setEnabled(false);
                    btnNext.setText(value + countDownTips);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                btnNext.setEnabled(true);
                btnNext.setText("重新发送");
            }
        });
    }

    /**
     * Resends to the stored number with type "1" in login mode and "3" otherwise, matching what
     * LoginActivity and BindPhoneActivity sent the first time. A new countdown starts only after
     * the send succeeds.
     */
    private void getCaptcha(){
        UserDao.smscode(phoneNum, mState == PHONE_LOGIN ? "1" : "3")
                .subscribe(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        downTime();
                    }
                });
    }

    /**
     * Checking isShowing keeps calls from the nested requests from showing the dialog twice or
     * dismissing one that is already hidden.
     */
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Builds the extras that onCreate reads; the callers shown pass PHONE_LOGIN or PHONE_BIND as
     * the state.
     */
    public static Bundle getJumpBundle(String phone,int state){
        Bundle bundle=new Bundle();
        bundle.putString(PHONE,phone);
        bundle.putInt(STATE,state);
        return bundle;
    }
}
