/*
 * Final step of sign-up: takes the nickname and sends it, together with the body data received
 * from the previous screen, as one profile update. Height, weight, birthday and sex arrive as
 * intent extras built by getJumpBundle, and onCreate copies them into mUserInfo. The finish button
 * is enabled only while the name field reports input. On tap, infoUpdate adds the nickname and
 * calls UserDao.info_update, and the observer's success branch completes the login.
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
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.view.FalshEditView;

import org.greenrobot.eventbus.EventBus;

public class NameActivity extends BaseActivity {
    /**
     * These keys are shared by getJumpBundle, which writes the extras, and onCreate, which reads
     * them back, so both sides always agree.
     */
    private static final String HEIGHT = "height";
    private static final String WEIGHT = "weight";
    private static final String BIRTH = "birth";
    private static final String SEX = "sex";

    @BindView(R.id.et_name)
    FalshEditView mEtName;
    @BindView(R.id.btn_finsh)
    Button btnFinish;
    private Unbinder unbinder;

    /**
     * One handler serves the finish button and the back view, told apart by view id.
     */
    @OnClick({R.id.btn_finsh, R.id.v_black})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finsh:
                infoUpdate();
                break;
            case R.id.v_black:
                finish();
                break;
        }
    }

    UserInfo mUserInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name);
        unbinder = ButterKnife.bind(this);

        mEtName.addOnEditListener(new FalshEditView.OnEditListener() {
            @Override
            public void onInput(int cont) {
                // With a count of 0 the button is disabled, so an empty nickname cannot be
                // submitted from the button.
                if (cont >= 1) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
            }

            @Override
            public void onFinish(boolean isFinished) {

            }
        });
        mUserInfo = new UserInfo();
        Bundle bundle = getIntent().getExtras();
        // Without extras the profile keeps whatever a fresh UserInfo holds, and only the nickname
        // is added later.
        if (bundle != null) {
            mUserInfo.setHeight(bundle.getInt(HEIGHT));
            mUserInfo.setWeight(bundle.getInt(WEIGHT));
            mUserInfo.setBirthday(bundle.getString(BIRTH));
            mUserInfo.setSex(bundle.getInt(SEX));
        }
    }

    private void infoUpdate() {

        // The nickname is read at tap time, so the last edit before tapping is what gets sent.
        mUserInfo.setNickname(mEtName.getText());
        // Only a successful answer moves on: it stores the account, broadcasts LoginSuccess and
        // opens home. A failure is told as HttpResultObserver tells it, and the screen stays.
        UserDao.info_update(mUserInfo).subscribe(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object o) {
                LoginManager.getInstance().set(App.getInstance().getAccount());
                EventBus.getDefault().post(new LoginSuccess());
                turnToActivity(HomeActivity.class, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate; the fields must not be used after
        // this.
        unbinder.unbind();
    }

    /**
     * Builds the extras that onCreate reads back, keyed by the constants above; the birthday
     * string is passed through unchanged.
     */
    public static Bundle getJumpBundle(int height, int weight, String brith, int sex) {
        Bundle bundle = new Bundle();
        bundle.putInt(HEIGHT, height);
        bundle.putInt(WEIGHT, weight);
        bundle.putString(BIRTH, brith);
        bundle.putInt(SEX, sex);
        return bundle;
    }
}
