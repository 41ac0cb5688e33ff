/*
 * Process-wide holder of the signed-in Account, backed by the BaseAccount cache. The constructor
 * restores a cached Account or starts with an empty one; set saves a new account and clear wipes
 * it. initialize must run once, as App.onCreate does, before getInstance returns non-null. login()
 * is the forced sign-out path: it empties the account, passes that to App, drops App's header,
 * opens LoginActivity and posts a LoginOut event.
 */
package com.torderel.health.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.UiThread;

import com.torderel.base.BaseAccount;
import com.torderel.health.entity.eventbus.LoginOut;
import com.torderel.health.entity.login.Account;
import com.torderel.health.ui.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginManager extends BaseAccount {
    public static final int DEFAULT = 0;
    public static final int LIFEFM = 1;
    /**
     * login() resets this to DEFAULT, and login(int) sets it afterwards, so getFrom returns, e.g.,
     * LIFEFM after login(LIFEFM).
     */
    private int loginFrom = DEFAULT;

    @SuppressLint("StaticFieldLeak")
    private static LoginManager instance;

    private Account account;

    private LoginManager(Context context) {
        super(context);
        Account cached = createFromCache(Account.class);
        if (cached != null)
            account = cached;
        else
            account = new Account();
    }

    @UiThread
    public static LoginManager getInstance() {
        return instance;
    }

    @UiThread
    public static synchronized void initialize(Context context) {
        // Keeps only the application context so the static field holds no activity; calling again
        // replaces the instance and re-reads the cache.
        instance = new LoginManager(context.getApplicationContext());
    }

    @UiThread
    public void set(Account newAccount) {
        account = newAccount;
        // Saved so that the constructor restores this account on the next process start.
        saveToCache(account);
    }

    @UiThread
    public Account get() {
        return account;
    }

    @Override
    public void clear() {
        super.clear();
        account = new Account();
    }

    public boolean isLogin() {
        // True only for a non-null token of at least two characters; a one-character token counts
        // as logged out.
        return account.getToken() != null && account.getToken().length() > 1;
    }

    public void login(int loginFrom) {
        // Must come before the assignment, because login() resets loginFrom to DEFAULT.
        this.login();
        this.loginFrom = loginFrom;
    }

    public int getFrom() {
        return loginFrom;
    }

    public void login() {
        loginFrom = DEFAULT;
        LoginManager.getInstance().clear();
        App.getInstance().setAccount(LoginManager.getInstance().get());
        App.getInstance().clearHeader();
        Intent intent = new Intent();
        // 跳转到登录页面
        intent.setClass(App.getInstance().getApplicationContext(),
                LoginActivity.class);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
        EventBus.getDefault().post(new LoginOut());
    }
}
