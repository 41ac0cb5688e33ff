/*
 * Exercises the app's web bridge under Robolectric by playing the page's side: each test opens a
 * HybridWebViewActivity through the app's own starter and posts a JSON message {name, callback,
 * params} to the "requestHybrid" JavaScript interface. It then checks either what the app changed
 * on screen (title, status bar, dialogs, toasts, clipboard) or the script the app evaluated back
 * in the WebView. Page bundles one opened screen: its controller, activity, launch intent and
 * inner WebView. open() and next() build a Page from the last intent the app started, and every
 * controller is kept in pages so tearDown can close it.
 */
package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.life.VideoActivity;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.LoadingDialog;
import com.torderel.health.view.dialog.HealthDataDialog;
import com.torderel.health.view.dialog.ShareScreenDialog;
import com.torderel.health.view.dialog.SingleBtnDialog;
import com.torderel.health.wxapi.WXPayEntryActivity;
import com.torderel.hybird.core.HybridJsInterface;
import com.torderel.hybird.param.HybridPageJumpParam;
import com.torderel.hybird.view.HybridWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web bridge: a page's part is played by posting to requestHybrid, as the page's script
 * would; the app's answers are the scripts it runs in the page (Hybrid.callback({...})).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HybridBridgeTest {

    /**
     * Base address every opened page loads from; open() appends its path, so open("report") starts
     * the page at URL + "report".
     */
    private static final String URL = "https://web.healthapp.example/rapp/health/";
    private Application app;
    /**
     * Context handed to the app's starter. open() builds it once per test as a plain Activity,
     * unless a test has already set it (the pay test sets it to the home screen so the page is
     * started over that screen).
     */
    private Activity from;
    /**
     * Every controller built by next(), in start order, so tearDown can take each one down.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() {
        // Run before each test; the fetch, share and video tests build their request addresses
        // from AppHost.server.url().
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Closes the pages, so their bridge threads and event subscriptions end with the test. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : pages) {
            // Skips activities already destroyed, so each page goes through destroy at most once.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /** A web page on screen with its bridge. */
    private class Page {
        /**
         * Built in next() from the intent the app started, then set up through create, start and
         * resume.
         */
        ActivityController<HybridWebViewActivity> controller;
        HybridWebViewActivity activity;
        /**
         * The intent that started this page; the back test hands it to receiveResult on the page
         * below, so that page sees which request is answered.
         */
        Intent intent;
        /**
         * The platform WebView under HybridWebView; the Robolectric shadow records its JavaScript
         * interfaces, loaded URLs and evaluated scripts.
         */
        WebView web;

        /**
         * Builds the message by string joining: name and callback are quoted, while params goes in
         * raw and must already be a JSON value. For example, post("dismiss", "d1", "{}") sends
         * {"name":"dismiss","callback":"d1","params":{}}. Nothing is escaped, so ids must not
         * contain quotes.
         */
        void post(String name, String callback, String params) {
            // The interface object is looked up on every post, under the name the page's script
            // uses.
            HybridJsInterface js = (HybridJsInterface) shadowOf(web).getJavascriptInterface("requestHybrid");
            js.postMessage("{\"name\":\"" + name + "\",\"callback\":\"" + callback + "\",\"params\":" + params + "}");
        }

        /** Waits until the page's callback function is called for this id; returns its data. */
        JsonObject answer(String callback) {
            // Polls until the last evaluated script names this callback id. Only the most recent
            // script is seen on each poll, so tests await an answer before anything that would
            // evaluate a newer one.
            String script = AppHost.waitFor(() -> {
                String js = shadowOf(web).getLastEvaluatedJavascript();
                return js != null && js.contains("\"callback\":\"" + callback + "\"") ? js : null;
            });
            // An answer has the form Fn({...}), and the text between the first '(' and the last
            // ')' is parsed as its argument. This works whatever function name is in use,
            // including one chosen by an init message.
            JsonObject o = JsonParser.parseString(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'))).getAsJsonObject();
            // An answer without data gives an empty object, so callers test has() instead of
            // checking for null.
            return o.has("data") ? o.getAsJsonObject("data") : new JsonObject();
        }

        /** Waits until every message posted so far is handled ("storage" sorts after all names). */
        void sync() {
            // The id "~sync" keeps this answer apart from the ids the tests use;
            // paramsThatDoNotFitAreDropped relies on it to show a dropped message was reached
            // before asserting nothing happened.
            post("storage", "~sync", "{\"action\":\"get\"}");
            answer("~sync");
        }

        String title() {
            // The navigation bar's title view, which header messages and jump params set.
            return ((TextView) activity.findViewById(R.id.tv_navgation_title)).getText().toString();
        }

        /** The user leaves the app and comes back. */
        void leaveAndReturn() {
            // Runs the full stop and restart sequence rather than only pause and resume; the share
            // test gets its answer only after this. idle() then runs the work the lifecycle
            // posted.
            controller.pause().stop().restart().resume();
            AppHost.idle();
        }
    }

    /** Starts the page the app asked for last. */
    private Page next() {
        Page page = new Page();
        // waitFor keeps polling AppHost.started until it returns an intent, so this blocks until
        // the app has asked for a screen.
        page.intent = AppHost.waitFor(AppHost::started);
        page.controller = Robolectric.buildActivity(HybridWebViewActivity.class, page.intent).setup();
        pages.add(page.controller);
        page.activity = page.controller.get();
        // Lets the page finish its startup work before its WebView is looked up.
        AppHost.idle();
        // HybridWebView only wraps the view; getView() gives the platform WebView whose shadow the
        // tests read.
        page.web = (WebView) ((HybridWebView) page.activity.findViewById(R.id.hybrid_webview)).getView();
        AppHost.snap(page.activity);
        return page;
    }

    /** Opens a page with the app's own starter, from the screen the user is on. */
    private Page open(String path) {
        // Created once per test, so every open() in that test starts from the same screen.
        if (from == null) {
            from = Robolectric.buildActivity(Activity.class).setup().get();
        }
        // Uses the activity's own static starter so the intent carries the same extras the app
        // puts there; next() then picks that intent up.
        HybridWebViewActivity.startActivity(from, URL + path);
        return next();
    }

    @Test
    public void headerShowsTitleAndButtonsThatCallBackAndCanHideAndReturn() {
        Page page = open("report");
        // A right button carries its own callback name, so tapping it answers under "tapShare",
        // not under the message id h1.
        page.post("header", "h1", "{\"title\":\"体检报告\",\"color\":\"#ffffff\",\"background\":\"#3366cc\","
                + "\"right\":[{\"title\":\"分享\",\"callback\":\"tapShare\"}]}");
        AppHost.waitFor(() -> page.title().equals("体检报告"));
        ViewGroup right = page.activity.findViewById(R.id.ll_navgation_right);
        assertEquals("分享", ((TextView) right.getChildAt(0)).getText().toString());
        AppHost.click(right.getChildAt(0));
        page.answer("tapShare");

        View nav = page.activity.findViewById(R.id.hybrid_navgation);
        // show:false hides the whole navigation bar. The next header brings it back and changes
        // the title in one message.
        page.post("header", "h2", "{\"show\":false}");
        AppHost.waitFor(() -> nav.getVisibility() == View.GONE);
        page.post("header", "h3", "{\"show\":true,\"title\":\"报告详情\"}");
        AppHost.waitFor(() -> nav.getVisibility() == View.VISIBLE && page.title().equals("报告详情"));

        ViewGroup left = page.activity.findViewById(R.id.ll_navgation_left);
        // The first left child is the back button; tapping it finishes the page.
        AppHost.click(left.getChildAt(0));
        AppHost.waitFor(() -> page.activity.isFinishing());
    }

    @Test
    public void forwardAndModalOpenPagesThatBackStepUnwinds() {
        Page a = open("a");
        // An h5 forward starts a new page at the given URL. Title and bigTitle travel in the jump
        // param that next() then reads from the intent.
        a.post("forward", "f1", "{\"type\":\"h5\",\"url\":\"" + URL + "b\",\"title\":\"套餐详情\",\"bigTitle\":true}");
        Page b = next();
        // on a device the jump param reaches the new page through a Parcel
        Parcel parcel = Parcel.obtain();
        ((HybridPageJumpParam) b.intent.getParcelableExtra(HybridWebViewActivity.ARG_JUMP_PARAM)).writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; otherwise createFromParcel would read from past the
        // written data.
        parcel.setDataPosition(0);
        assertTrue(HybridPageJumpParam.CREATOR.createFromParcel(parcel).isBigTitle());
        assertEquals(URL + "b", shadowOf(b.web).getLastLoadedUrl());
        assertEquals("套餐详情", b.title());
        // A modal opens c on top of b through the same intent path that next() picks up.
        b.post("modal", "m1", "{\"type\":\"h5\",\"url\":\"" + URL + "c\"}");
        Page c = next();

        // back{step:2} closes c and b; a stays
        c.post("back", "b1", "{\"step\":2}");
        AppHost.waitFor(() -> c.activity.isFinishing());
        // Robolectric does not pass results between activities, so the test hands c's result to b
        // and then b's result to a. b finishing on c's result while a stays open is how step 2 is
        // checked to close exactly two pages.
        shadowOf(b.activity).receiveResult(c.intent, shadowOf(c.activity).getResultCode(), shadowOf(c.activity).getResultIntent());
        assertTrue(b.activity.isFinishing());
        shadowOf(a.activity).receiveResult(b.intent, shadowOf(b.activity).getResultCode(), shadowOf(b.activity).getResultIntent());
        assertFalse(a.activity.isFinishing());

        // A native forward to this target only shows the toast the wait below expects; no page
        // opens.
        a.post("forward", "f2", "{\"type\":\"native\",\"url\":\"forwardDeviceSearch\"}");
        AppHost.waitFor(() -> "我的设备暂未开放".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dismissClosesThePage() {
        Page page = open("x");
        page.post("dismiss", "d1", "{}");
        AppHost.waitFor(() -> page.activity.isFinishing());
    }

    @Test
    public void paramsThatDoNotFitAreDropped() {
        Page page = open("x");
        // step is a string where a number is expected. The message is dropped without closing the
        // page, and sync() makes sure it was reached before the check.
        page.post("back", "b1", "{\"step\":\"two\"}");
        page.sync();
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void pageShowAndHideAreCalledBackOnReturnAndLeave() {
        Page page = open("x");
        // Both messages only register callbacks. The answers come on later lifecycle events, not
        // at once.
        page.post("pageshow", "shown", "{}");
        page.post("pagehide", "hidden", "{}");
        page.sync();
        // Pausing answers "hidden" and resuming answers "shown". Each answer is awaited right
        // after its event, since answer() only sees the latest script.
        page.controller.pause();
        AppHost.idle();
        page.answer("hidden");
        page.controller.resume();
        AppHost.idle();
        page.answer("shown");
    }

    @Test
    public void deviceInfoAnswersUnderTheCallbackNameThePageChose() {
        Page page = open("x");
        // init changes the function name used for every later answer, so the device answer below
        // arrives as App.onNative({...}).
        page.post("init", "i1", "{\"callback_name\":\"App.onNative\"}");
        page.sync();
        page.post("device", "d1", "{}");
        JsonObject data = page.answer("d1");
        assertTrue(shadowOf(page.web).getLastEvaluatedJavascript().startsWith("App.onNative({"));
        assertEquals("app", data.get("platform").getAsString());
        // screenWidth is compared as a string with the display's pixel width.
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().widthPixels), data.get("screenWidth").getAsString());
    }

    @Test
    public void clipboardTakesTheText() {
        Page page = open("x");
        page.post("clipboard", "c1", "{\"content\":\"邀请码 HX2024\"}");
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked first because getPrimaryClip is empty until the bridge copies
        // the text.
        AppHost.waitFor(() -> cm.hasPrimaryClip() && "邀请码 HX2024".equals(String.valueOf(cm.getPrimaryClip().getItemAt(0).getText())));
    }

    @Test
    public void storageIsKeptPerUser() {
        AppHost.signIn("13900000701");
        Page page = open("x");
        // Only s2 is awaited. Its value "3" shows the set in s1 was applied before the get.
        page.post("storage", "s1", "{\"action\":\"set\",\"hash\":{\"step\":\"3\"}}");
        page.post("storage", "s2", "{\"action\":\"get\"}");
        assertEquals("3", page.answer("s2").get("step").getAsString());

        // A second user sees none of the first user's keys, so the stored hash is kept per
        // signed-in user.
        AppHost.signIn("13900000702");
        Page other = open("x");
        other.post("storage", "s1", "{\"action\":\"get\"}");
        assertFalse(other.answer("s1").has("step"));

        // Signing the first user back in brings the saved value back on a fresh page.
        AppHost.signIn("13900000701");
        Page again = open("x");
        again.post("storage", "s1", "{\"action\":\"get\"}");
        assertEquals("3", again.answer("s1").get("step").getAsString());
        // remove without a key clears the stored step, so the get in s3 has no "step".
        again.post("storage", "s2", "{\"action\":\"remove\"}");
        again.post("storage", "s3", "{\"action\":\"get\"}");
        assertFalse(again.answer("s3").has("step"));
    }

    @Test
    public void loadingEndClosesTheSpinner() {
        Page page = open("x");
        // The spinner is already showing when the page opens; it is captured before "end" is sent
        // so its state can be checked afterwards.
        LoadingDialog loading = AppHost.dialog(LoadingDialog.class);
        page.post("loading", "l1", "{\"name\":\"end\"}");
        AppHost.waitFor(() -> !loading.isShowing());
    }

    @Test
    public void statusBarTakesColourAndStyle() {
        Page page = open("x");
        View bar = page.activity.findViewById(R.id.hybrid_state_bar_bg);
        View decor = page.activity.getWindow().getDecorView();
        // A background colour tints the bar view and makes it visible. The light style leaves the
        // LIGHT_STATUS_BAR flag cleared.
        page.post("statusBar", "b1", "{\"background\":\"#ff0000\",\"statusBarStyle\":\"light\"}");
        AppHost.waitFor(() -> bar.getBackground() instanceof ColorDrawable && ((ColorDrawable) bar.getBackground()).getColor() == Color.RED);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The dark style sets the LIGHT_STATUS_BAR flag on the window's decor view.
        page.post("statusBar", "b2", "{\"statusBarStyle\":\"dark\"}");
        AppHost.waitFor(() -> (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // A message with only a background changes the colour and keeps the style set before, so
        // the flag stays set.
        page.post("statusBar", "b3", "{\"background\":\"#00ff00\"}");
        AppHost.waitFor(() -> ((ColorDrawable) bar.getBackground()).getColor() == Color.GREEN);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void shareOpensTheSheetAndAnswersWhenTheUserComesBack() {
        Page page = open("x");
        // The share picture is served by the local test server.
        String img = AppHost.server.url() + "/files/share-card.png";
        page.post("share", "sh1", "{\"title\":\"春季养肝\",\"description\":\"早睡养肝\",\"link\":\"" + URL + "article/1001\",\"imageLink\":\"" + img + "\"}");
        // The share answer does not come with the tap. isSuccess 1 arrives only after the user
        // leaves the app and comes back.
        AppHost.click(AppHost.sheet(page.activity).getView().findViewById(R.id.v_qq_zone));
        page.leaveAndReturn();
        assertEquals(1, page.answer("sh1").get("isSuccess").getAsInt());
        // a link without a picture goes out as a card with the app's own picture
        page.post("share", "sh2", "{\"title\":\"春季养肝\",\"link\":\"" + URL + "article/1001\"}");
        // The test ends at this tap; it checks only that a share without imageLink reaches the
        // sheet and the tap goes through.
        AppHost.click(AppHost.sheet(page.activity).getView().findViewById(R.id.v_qq));
    }

    @Test
    public void screenshotShareRendersThePageToAnImage() {
        Page page = open("x");
        // imageWebViewLink makes the share render another page into an image instead of sending a
        // card.
        page.post("share", "sh1", "{\"imageWebViewLink\":\"" + URL + "poster\"}");
        AppHost.click(AppHost.sheet(page.activity).getView().findViewById(R.id.v_wechat));
        ShareScreenDialog screen = AppHost.dialog(ShareScreenDialog.class);
        // ShareScreenDialog hosts a Tencent X5 WebView as the first child of its content view.
        // That view wraps a platform WebView, which the shadow records.
        com.tencent.smtt.sdk.WebView x5 = (com.tencent.smtt.sdk.WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) x5.getView();
        assertEquals(URL + "poster", shadowOf(web).getLastLoadedUrl());
        // Robolectric loads nothing, so the page-finished event is fired by hand. The dialog then
        // closes, and the picture file must be non-empty.
        shadowOf(web).getWebViewClient().onPageFinished(web, URL + "poster");
        AppHost.waitFor(() -> !screen.isShowing());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "healthapp/sharescreen.jpg").length() > 0);
    }

    @Test
    public void fetchReachesTheServerAsTheSignedInUser() {
        AppHost.signIn("13900000711");
        Page page = open("x");
        String api = AppHost.server.url() + "/api/healthapp-mobile/v1/favor/";
        // A POST with a JSON body. The answer carries the HTTP status, and data holds the server's
        // body as a string, which is parsed a second time to read errcode.
        page.post("fetch", "f1", "{\"url\":\"" + api + "user_favor\",\"method\":\"POST\",\"body\":{\"favorId\":\"1001\",\"favorType\":1}}");
        JsonObject res = page.answer("f1");
        assertEquals(200, res.get("status").getAsInt());
        assertEquals(0, JsonParser.parseString(res.get("data").getAsString()).getAsJsonObject().get("errcode").getAsInt());

        // A GET carrying body fields; the list returned must now hold the favour added by f1.
        page.post("fetch", "f2", "{\"url\":\"" + api + "user_favor_list\",\"method\":\"GET\",\"body\":{\"favorType\":1,\"pageNum\":1}}");
        assertTrue(page.answer("f2").get("data").getAsString().contains("\"favorId\":\"1001\""));
    }

    @Test
    public void fetchAnswersWithWhatCameBack() {
        AppHost.signIn("13900000712");
        Page page = open("x");
        String server = AppHost.server.url();
        // A POST without a body is still sent and answered with errcode 0.
        page.post("fetch", "f1", "{\"url\":\"" + server + "/api/healthapp-mobile/v1/user/login\",\"method\":\"POST\"}");
        assertTrue(page.answer("f1").get("data").getAsString().contains("\"errcode\":0"));
        page.post("fetch", "f2", "{\"url\":\"" + server + "/api/healthapp-mobile/v1/favor/user_favor_list\",\"method\":\"GET\","
                + "\"body\":{\"favorType\":1,\"pageNum\":1,\"all\":true}}");
        assertTrue(page.answer("f2").get("data").getAsString().contains("\"errcode\":0"));

        // A missing file gives status 404 with ok false, passed through to the page rather than
        // treated as a bridge failure.
        page.post("fetch", "f3", "{\"url\":\"" + server + "/files/none.html\",\"method\":\"GET\"}");
        JsonObject missing = page.answer("f3");
        assertEquals(404, missing.get("status").getAsInt());
        assertFalse(missing.get("ok").getAsBoolean());
        // Nothing listens on port 1 of loopback, so the connection fails; the page still gets an
        // answer, with ok false.
        page.post("fetch", "f4", "{\"url\":\"http://127.0.0.1:1/\",\"method\":\"GET\"}");
        assertFalse(page.answer("f4").get("ok").getAsBoolean());
    }

    @Test
    public void fetchWhenSignedOutAsksTheUserToLogIn() {
        Page page = open("x");
        // Nobody is signed in, so instead of only answering, the app shows the toast asking the
        // user to log in again.
        page.post("fetch", "f1", "{\"url\":\"" + AppHost.server.url() + "/api/healthapp-mobile/v1/healthrisk/report\",\"method\":\"GET\"}");
        AppHost.waitFor(() -> "抱歉，登录信息失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Plays WeChat: answers the pay request the app sent, the way WeChat starts the app. */
    private static void weChatAnswers(int errCode) {
        // Waits until WeChatUtil holds the pay request the app built, and takes its prepay id from
        // it.
        String prepayId = AppHost.waitFor(() -> WeChatUtil.getInstance().getCurrentPayReson() == null ? null
                : WeChatUtil.getInstance().getCurrentPayReson().getPrepay_id());
        assertTrue(prepayId.startsWith("wx202403010001"));
        // Builds the response WeChat would send. The tests use errCode 0 for a paid order and -2
        // for one not paid.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = prepayId;
        AppHost.weChatAnswers(resp, WXPayEntryActivity.class);
    }

    @Test
    public void payThroughWeChatThenShowsTheOrders() {
        AppHost.signIn("13900000721");
        // The home screen is started first and its own start requests are cleared, so next() later
        // picks up only what the payment flow starts.
        Activity home = AppHost.start(new Intent(app, HomeActivity.class));
        shadowOf(app).clearNextStartedActivities();
        from = home;
        Page page = open("x");
        page.post("pay", "p1", "{\"orderNumber\":\"202403010001\",\"orderType\":4}");
        weChatAnswers(0);
        assertEquals(1, page.answer("p1").get("isSuccess").getAsInt());
        SingleBtnDialog done = AppHost.dialog(SingleBtnDialog.class);
        assertEquals("支付成功", ((TextView) done.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming the success dialog closes the page, moves home to bottom tab 3, and starts a
        // hybrid page whose title is checked through next().
        AppHost.click(done.findViewById(R.id.tv_confirm));
        assertTrue(page.activity.isFinishing());
        assertEquals(3, ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertEquals("我的订单", next().title());
    }

    @Test
    public void payNotMadeIsReported() {
        AppHost.signIn("13900000722");
        Page page = open("x");
        page.post("pay", "p1", "{\"orderNumber\":\"202403010001\",\"orderType\":4}");
        weChatAnswers(-2);
        assertEquals(0, page.answer("p1").get("isSuccess").getAsInt());
        SingleBtnDialog failed = AppHost.dialog(SingleBtnDialog.class);
        assertEquals("支付失败", ((TextView) failed.findViewById(R.id.tv_dialog_title)).getText().toString());
        AppHost.click(failed.findViewById(R.id.tv_confirm));
        // After a failed payment, confirming the dialog leaves the page open.
        assertFalse(page.activity.isFinishing());

        // For an order number the server does not know, the app shows a toast, and the test waits
        // only for that toast.
        page.post("pay", "p2", "{\"orderNumber\":\"404\",\"orderType\":4}");
        AppHost.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void selectHealthDataAnswersTheChosenIndices() {
        Page page = open("x");
        // leftSelect 2 preselects "170" and rightSelect 1 preselects "55"; the answer reports
        // indices, not the values.
        page.post("selectHeathData", "h1", "{\"title\":\"身高体重\",\"leftData\":[\"160\",\"165\",\"170\",\"175\"],"
                + "\"rightData\":[\"50\",\"55\",\"60\"],\"leftSelect\":2,\"rightSelect\":1}");
        HealthDataDialog picker = AppHost.dialog(HealthDataDialog.class);
        assertEquals("身高体重", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // the user turns the right wheel to 60
        RecyclerView right = picker.findViewById(R.id.rv_right);
        // Moves the right wheel to index 2, which is "60". The left wheel is not touched and stays
        // at 2.
        right.smoothScrollToPosition(2);
        AppHost.waitFor(() -> right.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // The confirm button answers the page and closes the picker.
        AppHost.click(picker.findViewById(R.id.tv_add));
        JsonObject data = page.answer("h1");
        assertEquals(2, data.get("leftSelect").getAsInt());
        assertEquals(2, data.get("rightSelect").getAsInt());
        assertFalse(picker.isShowing());
    }

    @Test
    public void playVideoOpensTheVideoScreen() {
        Page page = open("x");
        String server = AppHost.server.url();
        page.post("playVideo", "v1", "{\"playId\":\"1004\",\"coverUrl\":\"" + server + "/files/video-1004.png\",\"playUrl\":\""
                + server + "/files/video-1004.mp4\"}");
        // rest(next()) starts the screen the app asked for and lets it settle. The title checked
        // below belongs to the server's record for playId 1004, since the message carries no
        // title.
        Activity video = AppHost.rest(AppHost.next());
        assertTrue(video instanceof VideoActivity);
        assertEquals("三分钟学会正确洗手", ((TextView) video.findViewById(R.id.tv_content)).getText().toString());
    }
}
