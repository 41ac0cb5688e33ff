/*
 * An activity shown as a centred dialog that tells the user the action needs a login. Cancel
 * simply closes it. Confirm clears the stored login, pushes the cleared account into App, and
 * opens LoginActivity in a new task. It then broadcasts a LoginOut event on the default EventBus
 * and closes.
 */
package com.torderel.health.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.LoginOut;
import com.torderel.health.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginConfirmDialog extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private Button leftBtn;
    private Button rightBtn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_title_common);
        getWindow().setGravity(Gravity.CENTER);

        mTvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvTitle.setText("该操作需要您登录哟");

        leftBtn = (Button)findViewById(R.id.btn_cancel);
        leftBtn.setOnClickListener(this);

        rightBtn = (Button)findViewById(R.id.btn_confirm);
        rightBtn.setText("登录");
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_confirm:
                // The login is cleared before get() is read, so App receives the account state as
                // it is after clearing.
                LoginManager.getInstance().clear();
                App.getInstance().setAccount(LoginManager.getInstance().get());
                Intent intent = new Intent(this, LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts LoginActivity in a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Subscribers to LoginOut on the default bus are notified after the login screen
                // has been started.
                EventBus.getDefault().post(new LoginOut());
                finish();
                break;
            default:
                break;
        }
    }
}
