package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.torderel.health.api.ApiManager;
import com.torderel.health.api.IPassport;
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.LoginReq;
import com.torderel.health.ui.explore.ExploreFragment;
import com.torderel.health.ui.life.AudioPlayer;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.video.PIPManager;

import org.greenrobot.eventbus.EventBus;
import com.torderel.stub.server.HealthServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: starts the stand-in server and points the
 * app at it, launches the launcher activity from the manifest, starts each activity the app asks
 * for, lets the main looper and Rx threads run, and saves a PNG of each screen under
 * target/screens/.
 */
public class AppHost {

    public static HealthServer server;
    private static int shots;
    private static Application app;
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /** Starts the stand-in server once per JVM and points the app's base URLs at it. */
    public static HealthServer server() {
        newAppStartsAsNewProcess();
        if (server == null) {
            server = HealthServer.start();
        }
        System.setProperty("health.server", server.url());
        ApiManager.reset();
        return server;
    }

    /** No network: the host of the app's servers can't be found, until server() again. */
    public static void offline() {
        System.setProperty("health.server", "http://no-such-host.invalid");
        ApiManager.reset();
    }

    /** Waits for the list's load-more footer to offer the failed page again; gives the footer. */
    public static View failedFooter(RecyclerView list) {
        return waitFor(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
            return h != null && "加载失败，请点我重试".equals(((TextView) h.itemView).getText().toString()) ? h.itemView : null;
        });
    }

    /**
     * Signs a user in through the app's own REST calls, as CodeActivity does after the code is
     * typed, and keeps the account where the app keeps it. 13800138000 is the seeded member.
     */
    public static Account signIn(String phone) {
        IPassport passport = ApiManager.getInstance().getILogin();
        passport.smscode(phone, "1").blockingFirst();
        LoginReq req = new LoginReq();
        req.setAccount(phone);
        req.setVerifyCode(Integer.parseInt(server.smsCode(phone, "1")));
        Account account = passport.login(req).blockingFirst().getData();
        App.getInstance().getHeader().update(account.getToken(), "" + account.getUserId());
        App.getInstance().setAccount(account);
        LoginManager.getInstance().set(account);
        return account;
    }

    /** Clicks a view as a finger does, then lets the app run. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Launches the activity that the manifest names as launcher, as Android does. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /**
     * Creates, starts and resumes the activity an intent names, and saves its screen. As Android
     * does, a singleTask activity that is already running gets the intent instead; and the
     * activities of an earlier test's app are destroyed first.
     */
    public static Activity start(Intent intent) {
        Application current = newAppStartsAsNewProcess();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = null;
            if (current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                for (ActivityController<? extends Activity> running : started) {
                    Activity activity = running.get();
                    if (cls.isInstance(activity) && !activity.isFinishing() && !activity.isDestroyed()) {
                        controller = running.newIntent(intent);
                    }
                }
            }
            if (controller == null) {
                controller = Robolectric.buildActivity(cls, intent).setup();
                started.add(controller);
            }
            idle();
            snap(controller.get());
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A new test's app runs as in a new process: the screens of the earlier app are closed and the
     * singletons that outlive an app in one JVM (the event bus and the app's own) start empty.
     */
    private static Application newAppStartsAsNewProcess() {
        Application current = RuntimeEnvironment.getApplication();
        if (current == app) {
            return current;
        }
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.close();
            } catch (RuntimeException leftOfAnEarlierTest) {
                // an earlier test's screen that can no longer close cleanly is let go
            }
        }
        started.clear();
        app = current;
        forget(EventBus.class, "defaultInstance");
        forget(ExploreFragment.class, "instance");
        forget(ShareUtil.class, "instance");
        forget(WeChatUtil.class, "weChatUtil");
        forget(PIPManager.class, "instance");
        forget(AudioPlayer.class, "mThis");
        forget(TencentLocationManager.class, "instance");
        return current;
    }

    static void forget(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app asks for another activity, then starts it. A permission request is the
     * system's own dialog, not a screen of the app: it is left unanswered here.
     */
    public static Activity next() {
        return start(waitFor(AppHost::started));
    }

    /** The next intent the app started, past permission requests; or null. */
    public static Intent started() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Waits for a dialog of this type on screen. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        return waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(d) && d.isShowing()) return type.cast(d);
            }
            return null;
        });
    }

    /** Waits for a bottom sheet (a support DialogFragment) to show over the activity. */
    public static DialogFragment sheet(FragmentActivity activity) {
        return waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && f.getView() != null) return (DialogFragment) f;
            }
            return null;
        });
    }

    /**
     * Installs WeChat (com.tencent.mm with the SDK's signature); gives the selection args (app id,
     * user name, path, ...) of each mini program launch its SDK provider is asked for.
     */
    public static List<String[]> installWeChat() {
        try {
            Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            sign.setAccessible(true);
            PackageInfo wx = new PackageInfo();
            wx.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            wx.signatures = new Signature[]{new Signature((String) sign.get(null))};
            wx.applicationInfo = new ApplicationInfo();
            wx.applicationInfo.packageName = wx.packageName;
            wx.applicationInfo.metaData = new Bundle();
            wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        WeChat.launches.clear();
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        return WeChat.launches;
    }

    /** WeChat's SDK provider: records mini program launches. */
    public static class WeChat extends ContentProvider {
        static final List<String[]> launches = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().equals("/launchWXMiniprogram")) launches.add(args);
            return new MatrixCursor(new String[]{"_id"});
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Plays WeChat answering the app, as WeChat does through the SDK's message channel: the entry
     * screen starts, hands the answer on and closes.
     */
    public static void weChatAnswers(BaseResp resp, Class<? extends Activity> entry) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + WeChatUtil.WECHAT_APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        }, args));
        Activity answered = next();
        assertSame(entry, answered.getClass());
        assertTrue(answered.isFinishing());
    }

    /** Lets the screen load what it asks the server for, then saves it again. */
    public static Activity rest(Activity activity) {
        try {
            for (int i = 0; i < 40; i++) {
                idle();
                Thread.sleep(25);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        snap(activity);
        return activity;
    }

    /**
     * Runs what the main looper has due within the next frame, then does what the screen does:
     * destroys the activities that finished, and draws the others (views that scroll themselves
     * move while they are drawn).
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (ActivityController<? extends Activity> controller : new ArrayList<>(started)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.close();
            } else if (!activity.isDestroyed()) {
                View root = activity.getWindow().getDecorView();
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    /** Lets background threads and the main looper run until the condition gives non-null/true. */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Saves a PNG of the activity's window (Robolectric's native graphics draw it). */
    public static void snap(Activity activity) {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
