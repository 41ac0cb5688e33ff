/*
 * Drives the app's login and home screens end to end under Robolectric. Each test starts
 * activities through AppHost, clicks or types into their views, then takes what AppHost.next()
 * returns and asserts on its type, the latest toast and which screens are finishing. setUp
 * connects the test server and grants storage and location before every test, and tearDown clears
 * any RxJava computation scheduler a test swapped in. Network loss is played by switching AppHost
 * offline mid-flow and calling server() again to reconnect. Private helpers type into the app's
 * wrapped input fields, fill the code boxes, play WeChat's auth answer, and press back while
 * catching a System.exit request.
 */
package com.torderel.health;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torderel.health.api.ApiManager;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.login.User;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.login.BindPhoneActivity;
import com.torderel.health.ui.login.CodeActivity;
import com.torderel.health.ui.login.GuideActivity;
import com.torderel.health.ui.login.LoginActivity;
import com.torderel.health.ui.login.NameActivity;
import com.torderel.health.ui.login.SimpleInfoActivity;
import com.torderel.health.ui.login.SplashActivity;
import com.torderel.health.view.LoadingDialog;
import com.torderel.health.view.VerificationCodeView;
import com.torderel.health.wxapi.WXEntryActivity;
import com.torderel.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login and home: splash with its ad, guide, phone login and sign-up, WeChat login with phone
 * binding, the login gate of tab 2, the weather from a location fix, and back twice to exit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginHomeTest {

    /**
     * Set in setUp from Robolectric's application, so every intent and shadow lookup in a test
     * uses the same context.
     */
    private Application app;

    @Before
    public void setUp() {
        // The server is set up before anything launches, because the splash, login and home
        // screens all make requests; tests that go offline call this again to reconnect.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
        // The user has let the app read storage and the location (home asks for both).
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // The WeChat test installs a TestScheduler as the computation scheduler; clearing the
        // handler here keeps that fake clock out of later tests, even when an assertion fails
        // before the test ends.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The guide's go button must stay hidden until the last of the four pages is shown. The loop
     * checks it is hidden before each turn to pages 1, 2 and 3 and gives the pager 20 idle frames
     * to settle, so the checks after the loop see page 3 selected.
     */
    @Test
    public void guideLeadsHomeWhichCachesTheSplashAdShownOnNextLaunch() {
        assertTrue(AppHost.launch() instanceof SplashActivity);
        Activity guide = AppHost.next();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        Button go = guide.findViewById(R.id.btn_next);
        ViewGroup dots = guide.findViewById(R.id.ll_dot);
        // One dot per guide page: four dots mean pages 0 to 3, which is why the loop stops at 3.
        assertEquals(4, dots.getChildCount());
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, go.getVisibility());
            pager.setCurrentItem(page);
            frames(20);
        }
        assertTrue(dots.getChildAt(3).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, go.getVisibility());
        // Alpha within 0.01 of 1 checks that the button is fully opaque once the frames have run,
        // not merely visible.
        assertEquals(1f, go.getAlpha(), 0.01f);
        AppHost.click(go);
        assertTrue(AppHost.next() instanceof HomeActivity);
        assertTrue(guide.isFinishing());
        // Home fetched the splash ad (type 2) and keeps it for the next start.
        AppHost.waitFor(() -> !PrefUtils.getString(app, "adv_splash").isEmpty());

        // Second launch with the ad cached: the splash shows the ad image and a skip label with
        // seconds left. Waiting for "2s 跳过" catches it partway through, and tapping the label must
        // go straight to home and finish the splash.
        Activity splash = AppHost.launch();
        TextView jump = splash.findViewById(R.id.tv_jump);
        AppHost.waitFor(() -> jump.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.img_adv).getVisibility());
        AppHost.waitFor(() -> jump.getText().toString().equals("2s 跳过"));
        AppHost.snap(splash);
        AppHost.click(jump);
        assertTrue(AppHost.next() instanceof HomeActivity);
        assertTrue(splash.isFinishing());

        // A cached ad that can't be read is no ad: the splash goes on home.
        PrefUtils.putString(app, "adv_splash", "[\"ad\"]");
        AppHost.launch();
        assertTrue(AppHost.next() instanceof HomeActivity);
    }

    /**
     * Logged out, tapping tab 2 must leave tab 0 selected and open login instead. A new number
     * then walks through the code, info and name screens, and home ends up with tab 2 open to it.
     */
    @Test
    public void loggedOutTabTwoAsksForLoginAndANewUserSignsUpByPhone() {
        String phone = "13903010001";
        Activity home = AppHost.start(new Intent(app, HomeActivity.class));
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        AppHost.click(tabs.getViewAtPosition(2));
        assertEquals(0, tabs.getCurrentItem());
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);

        Button send = login.findViewById(R.id.btn_phone_login);
        // The send button stays disabled until the phone field holds a number long enough to send.
        assertFalse(send.isEnabled());
        type(login.findViewById(R.id.et_phone), phone);
        assertTrue(send.isEnabled());
        AppHost.click(send);
        Activity code = AppHost.next();
        assertTrue(code instanceof CodeActivity);
        assertEquals("已发送!", ShadowToast.getTextOfLatestToast());
        assertEquals("验证码已发送至 " + phone, ((TextView) code.findViewById(R.id.tv_phone_tip)).getText().toString());
        // Reads the code the test server issued to this phone under type "1" and types it, which
        // completes the code and leads to the info screen.
        typeCode(code, AppHost.server.smsCode(phone, "1"));

        Activity info = AppHost.next();
        assertTrue(info instanceof SimpleInfoActivity);
        AppHost.click(info.findViewById(R.id.btn_next));
        Activity name = AppHost.next();
        assertTrue(name instanceof NameActivity);
        Button finish = name.findViewById(R.id.btn_finsh);
        assertFalse(finish.isEnabled());
        type(name.findViewById(R.id.et_name), "小明");
        assertTrue(finish.isEnabled());
        // Finishing the name while offline must show the network toast, start nothing and keep the
        // name screen open. The same button then works once the server is back.
        AppHost.offline();
        AppHost.click(finish);
        AppHost.waitFor(() -> "网络异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppHost.started());
        assertFalse(name.isFinishing());
        AppHost.server();
        AppHost.click(finish);
        Activity home2 = AppHost.next();
        assertTrue(home2 instanceof HomeActivity);
        // A successful finish must close the whole sign-up chain, so back from home does not
        // return to login.
        assertTrue(info.isFinishing() && code.isFinishing() && login.isFinishing());

        // Fetches the user synchronously with blockingFirst through the app's own API to check
        // that the server stored the nickname and that isInit became "1".
        User user = ApiManager.getInstance().getIUser().user().blockingFirst().getData();
        assertEquals("小明", user.getNickname());
        assertEquals("1", user.getIsInit());
        // Logged in now: tab 2 opens without asking.
        AHBottomNavigation tabs2 = home2.findViewById(R.id.bottom_navigation);
        AppHost.click(tabs2.getViewAtPosition(2));
        assertEquals(2, tabs2.getCurrentItem());
        assertNull(AppHost.started());
    }

    /**
     * A malformed number is rejected on tap, and a wrong code is toasted while the code screen
     * stays open. A network drop after the right code must close the loading dialog. After that, a
     * fresh code for this existing number leads straight to home, skipping the profile screens.
     */
    @Test
    public void badNumberAndWrongCodeAreToldAndTheMemberGoesStraightHome() {
        String phone = "13800138000";
        LoginManager.getInstance().login();
        Activity login = AppHost.next();
        Button send = login.findViewById(R.id.btn_phone_login);
        // Eleven digits, so the button is enabled by length; the leading 2 is what the format
        // check rejects on tap, with a toast and no new screen.
        type(login.findViewById(R.id.et_phone), "23800138000");
        AppHost.click(send);
        assertEquals("你输入的手机号码有误~", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.started());

        type(login.findViewById(R.id.et_phone), phone);
        AppHost.click(send);
        Activity code = AppHost.next();
        String sent = AppHost.server.smsCode(phone, "1");
        // Picks a code that cannot match by chance: 4321 if the server sent 1234, otherwise 1234.
        typeCode(code, sent.equals("1234") ? "4321" : "1234");
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.rest(code);
        assertFalse(code.isFinishing());
        assertNull(AppHost.started());

        // The code is right but the network drops before the user is fetched: the loading closes,
        // and the user goes back for a new code.
        ((VerificationCodeView) code.findViewById(R.id.vc_code)).getEditText().setText(sent);
        AppHost.offline();
        AppHost.waitFor(() -> "网络异常，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        // Every dialog shown so far is checked: no LoadingDialog may still be showing, or it would
        // cover the code screen after the failure.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoadingDialog && shown.isShowing());
        }
        AppHost.server();
        // img_black leaves the code screen and returns to login, whose send button then asks the
        // server for a new code.
        AppHost.click(code.findViewById(R.id.img_black));
        AppHost.click(send);
        code = AppHost.next();
        typeCode(code, AppHost.server.smsCode(phone, "1"));
        assertTrue(AppHost.next() instanceof HomeActivity);
        assertTrue(code.isFinishing());
        assertTrue(LoginManager.getInstance().isLogin());
    }

    /**
     * A WeChat answer for an account with no phone leads to phone binding. The code screen's
     * resend countdown is driven by a TestScheduler. After the profile is left unfinished, a
     * second WeChat sign-in skips binding because the phone is already bound.
     */
    @Test
    public void wechatLoginBindsAPhoneThenFinishesTheProfileSignedIn() {
        String phone = "13903010004";
        LoginManager.getInstance().login();
        Activity login = AppHost.next();
        // WeChatUtil sends its SendAuth request; the SDK's signature check finds no WeChat here,
        // so the test plays WeChat's answers.
        AppHost.click(login.findViewById(R.id.img_wechat_login));

        // A cancelled answer carries no auth code and must start no screen.
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        AppHost.rest(login);
        assertNull(AppHost.started());
        AppHost.offline();
        // A successful answer while offline must end in the WeChat failure toast, with no screen
        // started.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "t3-auth");
        AppHost.waitFor(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppHost.started());
        AppHost.server();

        wechatAnswers(BaseResp.ErrCode.ERR_OK, "t3-auth");
        Activity bind = AppHost.next();
        assertTrue(bind instanceof BindPhoneActivity);
        type(bind.findViewById(R.id.et_phone), phone);
        AppHost.click(bind.findViewById(R.id.btn_phone_login));

        // Installed before the code screen is taken up so that its countdown runs on this clock,
        // and time passes only when the test advances it; tearDown removes the handler.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Activity code = AppHost.next();
        assertTrue(code instanceof CodeActivity);
        Button resend = code.findViewById(R.id.btn_phone_login);
        // triggerActions runs the tick due at time zero, which shows 59 seconds left. Advancing 59
        // seconds runs the countdown out, re-enabling resend with its plain label.
        clock.triggerActions();
        AppHost.idle();
        assertFalse(resend.isEnabled());
        assertEquals("59s后重新发送", resend.getText().toString());
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        AppHost.idle();
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());
        // The code sent during binding is stored under type "3". Resend must issue another code
        // under "3" and none under "1", so both lookups are non-null and the "1" lookup is null.
        String first = AppHost.server.smsCode(phone, "3");
        AppHost.click(resend);
        // Each poll also fires due actions on the fake clock, so the new countdown's first tick
        // can disable the button.
        AppHost.waitFor(() -> {
            clock.triggerActions();
            return !resend.isEnabled();
        });
        assertNull(AppHost.server.smsCode(phone, "1"));
        String second = AppHost.server.smsCode(phone, "3");
        assertTrue(first != null && second != null);

        // The second code binds the phone, and the server's user record now carries it.
        typeCode(code, second);
        Activity info = AppHost.next();
        assertTrue(info instanceof SimpleInfoActivity);
        assertEquals(phone, ApiManager.getInstance().getIUser().user().blockingFirst().getData().getPhone());

        // The user leaves the profile unfinished, then signs in with WeChat again: the phone is
        // bound now, so the profile and name follow, and home opens signed in.
        AppHost.click(info.findViewById(R.id.img_black));
        AppHost.click(bind.findViewById(R.id.img_black));
        AppHost.click(login.findViewById(R.id.img_black));
        LoginManager.getInstance().login();
        Activity again = AppHost.next();
        AppHost.click(again.findViewById(R.id.img_wechat_login));
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "t3-auth");
        AppHost.click(AppHost.next().findViewById(R.id.btn_next));
        Activity name = AppHost.next();
        type(name.findViewById(R.id.et_name), "小红");
        AppHost.click(name.findViewById(R.id.btn_finsh));
        Activity home = AppHost.next();
        assertTrue(home instanceof HomeActivity);
        assertTrue(again.isFinishing());
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        AppHost.click(tabs.getViewAtPosition(2));
        assertEquals(2, tabs.getCurrentItem());
        assertNull(AppHost.started());
    }

    /**
     * The simulated network fix is turned into the weather line "city, temperature, sky", with the
     * city named by BeijingGeocoder. The same text must come back from getWeatherInfo.
     */
    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void homeShowsTheWeatherOfTheLocationFix() {
        Activity home = AppHost.start(new Intent(app, HomeActivity.class));
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.4074);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
        TextView weather = home.findViewById(R.id.tv_weather);
        AppHost.waitFor(() -> weather.getText().toString().equals("北京市, 18℃, 晴"));
        assertEquals("北京市, 18℃, 晴", ((HomeActivity) home).getWeatherInfo());
        AppHost.snap(home);
    }

    /**
     * A first back press toasts and does not exit, so back() returns -1. After a 2.1 s real wait,
     * the next press counts as a first press again and toasts a second time. A third press within
     * two seconds finishes home, exits with status 0, and home must no longer be registered on
     * EventBus.
     */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        Activity home = AppHost.rest(AppHost.start(new Intent(app, HomeActivity.class)));
        int toasts = ShadowToast.shownToastCount();
        assertEquals(-1, back(home));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real sleep just past the two-second window, so the next press cannot pair with the
        // first.
        Thread.sleep(2100);
        assertEquals(-1, back(home));
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(home.isFinishing());
        assertEquals(0, back(home));
        assertTrue(home.isFinishing());
        AppHost.idle();
        assertFalse(EventBus.getDefault().isRegistered(home));
    }

    /** Geocoder that names the city of a fix around Beijing, as the platform's service would. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        /**
         * Any fix within half a degree of 39.9, 116.4 gets locality 北京市, and every other fix gets
         * an address with no locality. For example, 39.9042, 116.4074 is off by 0.0042 and 0.0074,
         * well inside the bounds.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            if (Math.abs(latitude - 39.9) < 0.5 && Math.abs(longitude - 116.4) < 0.5) {
                address.setLocality("北京市");
            }
            // Exactly one address is returned in every case, whatever max asks for.
            return Collections.singletonList(address);
        }
    }

    /** Plays WeChat answering the SendAuth request. */
    private static void wechatAnswers(int errCode, String authCode) {
        // Builds the answer WeChat would send for the login request; authCode is null for a
        // cancel, and errCode decides which branch the app takes.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = authCode;
        resp.state = "wechat";
        AppHost.weChatAnswers(resp, WXEntryActivity.class);
    }

    /**
     * The fields here are the app's wrapper views; the EditText inside each is found by et_input,
     * and the idle that follows lets the screen react before the next step.
     */
    private static void type(View field, String text) {
        ((EditText) field.findViewById(R.id.et_input)).setText(text);
        AppHost.idle();
    }

    /**
     * The code view is filled through its inner EditText in one set; four digits are enough to set
     * off the code check.
     */
    private static void typeCode(Activity code, String digits) {
        ((VerificationCodeView) code.findViewById(R.id.vc_code)).getEditText().setText(digits);
        AppHost.idle();
    }

    /** Presses back; gives the status System.exit was asked for, or -1 if none. */
    private static int back(Activity a) {
        // The current manager is saved and put back in finally, so a press that fails another way
        // cannot leave the exit-catching manager installed.
        SecurityManager before = System.getSecurityManager();
        int[] status = {-1};
        // Allows every permission but turns System.exit into a SecurityException after recording
        // the status, so the JVM running the tests survives the app's exit call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException exited) {
            // System.exit was asked for.
        } finally {
            System.setSecurityManager(before);
        }
        AppHost.idle();
        // Stays -1 when the press asked for no exit.
        return status[0];
    }

    /**
     * Idles n times, giving the pager's page-change scroll several frames to run before its state
     * is read.
     */
    private static void frames(int n) {
        for (int i = 0; i < n; i++) {
            AppHost.idle();
        }
    }
}
