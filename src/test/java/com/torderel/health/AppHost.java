package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.torderel.health.api.ApiManager;
import com.torderel.health.api.IPassport;
import com.torderel.health.app.App;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.LoginReq;
import com.torderel.stub.server.HealthServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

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

    /** Starts the stand-in server once per JVM and points the app's base URLs at it. */
    public static HealthServer server() {
        if (server == null) {
            server = HealthServer.start();
        }
        System.setProperty("health.server", server.url());
        ApiManager.reset();
        return server;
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
        req.setVerifyCode(Integer.parseInt(server().smsCode(phone, "1")));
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

    /** Creates, starts and resumes the activity an intent names, and saves its screen. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            snap(activity);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the app asks for another activity, then starts it. */
    public static Activity next() {
        Intent intent = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        });
        return start(intent);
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

    /** Runs what the main looper has due within the next frame, the frame's drawing included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
        File dir = new File("target/screens");
        dir.mkdirs();
        String name = String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
