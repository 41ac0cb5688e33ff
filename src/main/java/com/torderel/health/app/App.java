/*
 * Application subclass that sets up the process on start: crash reporting, the saved login, the
 * shared HTTP client, the X5 web engine, the hybrid page launcher, sharing and statistics with an
 * install channel. It keeps the current Account and a lazily built Header, reached through the
 * static getInstance that onCreate sets. LoginManager must be initialized before mAccount is read.
 * LoginManager.login calls setAccount and then clearHeader, so the next getHeader rebuilds from
 * the new account.
 */
package com.torderel.health.app;

import android.os.Looper;

import cn.jiguang.share.android.api.JShareInterface;

import com.badoo.mobile.util.WeakHandler;
import com.torderel.base.BaseApp;
import com.torderel.health.api.RetrofitManager;
import com.torderel.health.entity.base.Header;
import com.torderel.health.entity.login.Account;
import com.torderel.hybird.HybridDelegate;
import com.torderel.utils.LogDebug;
import com.torderel.utils.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

public class App extends BaseApp {

    /**
     * Set in onCreate, so getInstance returns null before Application.onCreate has run.
     */
    private static App app;
    /**
     * Cached until clearHeader; setAccount alone does not reset it, so the old token and user id
     * would stay in use.
     */
    private Header mHeader;
    private Account mAccount;
    private String miao_open_id = "YOUR_MIAO_OPEN_ID";
    private String miao_secret = "YOUR_MIAO_SECRET";

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        // 30 * 1000 = 30,000 milliseconds.
        Beta.initDelay = 30 * 1000;   // 设置30S延迟
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Must come before the next line, since LoginManager.getInstance returns null until
        // initialize; mAccount then starts as the cached account or an empty one.
        LoginManager.initialize(getApplicationContext());
        mAccount = LoginManager.getInstance().get();
        initRetrofitManager();
        iniTbs();
        // From here on HybridDelegate forwards page jumps to HybridWebViewActivity.
        HybridDelegate.setDelegate(new HybridDelegateImp());
        initJShare();
        initMiao();
        initMTA();
    }

    protected void initRetrofitManager() {
        RetrofitManager.getInstance().init(getApplicationContext());
    }

    public Header getHeader() {
        // Built from the account current at the first call; "" + turns the user id into text, e.g.
        // id 42 becomes "42".
        if (mHeader == null)
            mHeader = new Header(mAccount.getToken(), "" + mAccount.getUserId());

        return mHeader;
    }

    public void clearHeader() {
        mHeader = null;
    }

    public void setAccount(Account user) {
        mAccount = user;
    }

    public Account getAccount() {
        return mAccount;
    }

    private void iniTbs() {

        // Both callbacks only write a debug log; the outcome of X5 setup is not otherwise acted
        // on.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogDebug.d("app");
            }

            @Override
            public void onCoreInitFinished() {
                LogDebug.d("app");
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

    }

    public static App getInstance() {
        return app;
    }

    private void initJShare() {
        JShareInterface.setDebugMode(true);
        JShareInterface.init(this);
    }

    /**
     * Posting to the main looper lets this be called from any thread, since the toast must be
     * shown on the UI thread.
     */
    public void noLogin() {
        WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());
        weakHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeText(getApplicationContext(), "抱歉，登录信息失效，请重新登录");
            }
        });
    }

    private void initMiao() {
    }

    private void registerMiao() {
    }

    /**
     * Reads the channel that Walle stored in the package. A null or empty result falls back to
     * "Debug". Lifecycle callbacks are then registered with the stats service.
     */
    private void initMTA() {
        // 获取当前package的渠道号
        String str_channel = WalleChannelReader.getChannel(getApplicationContext());
        LogDebug.e("App initMTA() channel = " + str_channel);
        StatConfig.setDebugEnable(false);
        // 如果没有获取渠道号,则默认设置为debug
        if (str_channel != null && str_channel.length() > 0) StatConfig.setInstallChannel(this, str_channel);
        else StatConfig.setInstallChannel(this, "Debug");
        StatService.registerActivityLifecycleCallbacks(this);
    }
}
