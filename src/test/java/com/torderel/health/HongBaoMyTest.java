/*
 * Robolectric tests that drive the home screen's red-packet tab and "my" tab the way a user would,
 * against the test server that AppHost starts before each test. Each test signs in a new phone
 * number and sometimes prepares server state through the ApiManager services. It then opens home
 * on a tab with home(), finds the tab's fragment view with page(), and taps and waits through
 * AppHost until screens, toasts, dialogs or started intents show the expected result. The row,
 * count and text helpers read RecyclerView adapters and views; pull, type and pick make gestures,
 * text input and picker input; Cdn feeds Glide a picture without network access.
 */
package com.torderel.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.torderel.health.api.ApiManager;
import com.torderel.health.api.IPassport;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.TaskShare;
import com.torderel.health.entity.hongbao.FirstPacketReq;
import com.torderel.health.entity.life.FavorReq;
import com.torderel.health.entity.login.Account;
import com.torderel.health.entity.login.User;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.hongbao.HongBaoFragment;
import com.torderel.health.ui.login.LoginActivity;
import com.torderel.health.ui.manager.MyFragment;
import com.torderel.health.wxapi.WXEntryActivity;
import com.torderel.health.view.FalshEditView;
import com.torderel.health.view.dialog.HBRuleDialog;
import com.torderel.health.view.dialog.NewComerDialog;
import com.torderel.utils.PrefUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The red-packet tab (newcomer packet, packets, tasks, rule, cash and invite) and the "my" tab
 * with its screens (profile, favourites, messages, settings and logout, account, about us).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HongBaoMyTest {

    @Before
    public void setUp() {
        // Called before every test, and again inside a test after AppHost.offline() to bring the
        // server's answers back.
        AppHost.server();
    }

    /** Opens the app on home (not its first run) and taps a bottom tab. */
    private static HomeActivity home(int tab) {
        // Marking first_init makes home open directly instead of the first-run flow.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_init", true);
        AppHost.launch();
        // The launched activity is taken as HomeActivity, so the cast fails if the first-run or
        // login flow opened instead.
        HomeActivity home = (HomeActivity) AppHost.rest(AppHost.next());
        // Tab indexes used here are 2 for the red-packet tab and 3 for the "my" tab.
        AppHost.click(((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).getViewAtPosition(tab));
        AppHost.rest(home);
        // Clears intents started while opening home, so AppHost.started() in a test sees only what
        // the test's own taps launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /**
     * Returns the root view of the first attached fragment of the given class; if none is attached
     * it fails with an AssertionError naming that class.
     */
    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void waitText(View root, int id, String want) {
        // Polls until the TextView's text equals want exactly, so a formatted value such as "1.88"
        // must match character for character.
        AppHost.waitFor(() -> want.equals(text(root, id)));
    }

    /** Row i of a list, scrolled into view. */
    private static View row(View root, int listId, int i) {
        // Scrolling first is needed because a RecyclerView lays out holders only for visible
        // positions; off-screen rows have no holder.
        RecyclerView rv = root.findViewById(listId);
        rv.scrollToPosition(i);
        // The lambda yields null until the holder at position i is bound, and the wait ends by
        // returning that row's item view.
        return AppHost.waitFor(() -> {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            return h == null ? null : h.itemView;
        });
    }

    private static int count(View root, int listId) {
        // Counts the adapter's data list, not the laid-out rows, so items scrolled off screen
        // still count; the cast assumes a BaseQuickAdapter.
        return ((BaseQuickAdapter) ((RecyclerView) root.findViewById(listId)).getAdapter()).getData().size();
    }

    @Test
    public void newComerOpensFirstPacketAndSeesPacketsTasksAndMall() {
        AppHost.signIn("13960000001");
        HomeActivity home = home(2);
        View page = page(home, HongBaoFragment.class);
        // A new user has no packets until the newcomer packet is opened.
        assertEquals(0, count(page, R.id.rv_hongbao));
        // the packet is put aside and the page pulled: the packet shows again and the pull ends
        Dialog first = ShadowDialog.getLatestDialog();
        first.cancel();
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        pull(refresh);
        // Waits for a new dialog instance, which shows that the refresh reopened the newcomer
        // packet rather than reshowing the cancelled one.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != first);
        AppHost.rest(home);
        assertFalse(refresh.isRefreshing());
        NewComerDialog dialog = (NewComerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first tap on the packet opens it and shows the amount; the second tap closes the
        // dialog.
        AppHost.click(dialog.findViewById(R.id.img_hongbao));
        waitText(dialog.getWindow().getDecorView(), R.id.tv_money, "￥1.88");
        AppHost.click(dialog.findViewById(R.id.img_hongbao));
        assertFalse(dialog.isShowing());
        // Once the first packet is open the list fills to four packets and the wallet shows the
        // 1.88 just won.
        AppHost.waitFor(() -> count(page, R.id.rv_hongbao) == 4);
        waitText(page, R.id.tv_hongbao, "1.88");
        // Packet 3 is still locked, and packet 2 is the invite packet with a countdown matching
        // hours:minutes:seconds, where hours may take more than one digit.
        assertEquals(View.VISIBLE, row(page, R.id.rv_hongbao, 3).findViewById(R.id.tv_lock).getVisibility());
        View invite = row(page, R.id.rv_hongbao, 2);
        AppHost.waitFor(() -> invite.findViewById(R.id.group_lock).getVisibility() == View.VISIBLE);
        assertTrue(text(invite, R.id.tv_next_time).matches("\\d+:\\d\\d:\\d\\d"));
        assertEquals(4, count(page, R.id.rv_task));
        assertEquals(2, count(page, R.id.rv_mall));
    }

    @Test
    public void openingAPacketPutsItsAmountInTheWallet() {
        AppHost.signIn("13960000002");
        // Opening the first packet through the API before home opens means the packet list is
        // already filled when the tab loads.
        ApiManager.getInstance().getIHongBao().open_first_redpacket(new FirstPacketReq()).blockingFirst();
        HomeActivity home = home(2);
        View page = page(home, HongBaoFragment.class);
        AppHost.waitFor(() -> count(page, R.id.rv_hongbao) == 4);
        waitText(page, R.id.tv_hongbao, "1.88");
        AppHost.click(row(page, R.id.rv_hongbao, 0));
        // Opening packet 0 adds its 0.50 to the 1.88 already in the wallet: 1.88 + 0.50 = 2.38.
        waitText(page, R.id.tv_hongbao, "2.38");
        AppHost.waitFor(() -> "0.50".equals(text(row(page, R.id.rv_hongbao, 0), R.id.tv_money)));
        assertEquals(View.VISIBLE, row(page, R.id.rv_hongbao, 0).findViewById(R.id.group_open).getVisibility());
    }

    @Test
    public void quizTaskIsSharedThenClaimed() {
        AppHost.signIn("13960000003");
        ApiManager.getInstance().getIHongBao().open_first_redpacket(new FirstPacketReq()).blockingFirst();
        HomeActivity home = home(2);
        View page = page(home, HongBaoFragment.class);
        // Four tasks; row 0 is the quiz task, which starts in the to-do state.
        AppHost.waitFor(() -> count(page, R.id.rv_task) == 4);
        View quiz = row(page, R.id.rv_task, 0);
        assertEquals("去完成", text(quiz, R.id.tv_receive));
        AppHost.click(quiz.findViewById(R.id.tv_receive));
        Intent web = AppHost.started();
        assertEquals(HybridWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The task's button opens the quiz page in the hybrid web view, with quiz id 2001 and the
        // start flag in the URL.
        assertTrue(web.getStringExtra(HybridWebViewActivity.ARG_URL).endsWith("quizHome?id=2001&start=1"));
        // the quiz result page posts this once its screenshot is shared
        EventBus.getDefault().post(new TaskShare());
        // Each wait reads row 0 again because the list may rebind and replace the view after the
        // state changes.
        AppHost.waitFor(() -> "领取".equals(text(row(page, R.id.rv_task, 0), R.id.tv_receive)));
        AppHost.click(row(page, R.id.rv_task, 0).findViewById(R.id.tv_receive));
        AppHost.waitFor(() -> "已完成".equals(text(row(page, R.id.rv_task, 0), R.id.tv_receive)));
        // Claiming the task adds 20 to the tv_yuanqi counter and disables the button, so the task
        // cannot be claimed twice.
        waitText(page, R.id.tv_yuanqi, "20");
        assertFalse(row(page, R.id.rv_task, 0).findViewById(R.id.tv_receive).isEnabled());
    }

    @Test
    public void ruleDialogCashAndInviteGoToWeChat() {
        Account me = AppHost.signIn("13960000004");
        ApiManager.getInstance().getIHongBao().open_first_redpacket(new FirstPacketReq()).blockingFirst();
        // installWeChat returns the WeChat calls it records; element 1 of the last record is
        // compared with the expected app id below.
        List<String[]> wechat = AppHost.installWeChat();
        // Prepending puts Cdn ahead of Glide's default GlideUrl loaders, so pictures from its host
        // prefix load without network access.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(GlideUrl.class, InputStream.class, new Cdn());
        View page = page(home(2), HongBaoFragment.class);
        AppHost.click(page.findViewById(R.id.tv_rule));
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof HBRuleDialog && rule.isShowing());
        AppHost.click(rule.findViewById(R.id.tv_know));
        assertFalse(rule.isShowing());
        AppHost.click(page.findViewById(R.id.tv_get_cash));
        assertEquals("YOUR_MINI_PROGRAM_ID", wechat.get(wechat.size() - 1)[1]);
        // Re-reads row 2 on each poll until its lock group is actually shown, then returns that
        // row view.
        View invite = AppHost.waitFor(() -> row(page, R.id.rv_hongbao, 2).findViewById(R.id.group_lock).isShown() ? row(page, R.id.rv_hongbao, 2) : null);
        AppHost.click(invite.findViewById(R.id.v_invite));
        // The share is awaited because it may be started only after an asynchronous step.
        Intent share = AppHost.waitFor(AppHost::started);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Rebuilds the WeChat request from the intent's extras so the mini program path can be
        // checked; it must end with the signed-in user's id as invitePassportId.
        req.fromBundle(share.getExtras());
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.endsWith("?invitePassportId=" + me.getUserId()));
    }

    // ---- my tab

    @Test
    public void myTabLoggedOutAsksForLogin() {
        // No sign-in here, so the tab shows the login prompt and hides the unread count.
        View page = page(home(3), MyFragment.class);
        assertEquals("登录/注册", text(page, R.id.tv_user_name));
        assertEquals(View.GONE, page.findViewById(R.id.tv_system_num).getVisibility());
        AppHost.click(page.findViewById(R.id.tv_my_collection));
        // Any account entry, here favourites, sends a logged-out user to login.
        assertEquals(LoginActivity.class.getName(), AppHost.started().getComponent().getClassName());
    }

    @Test
    public void myTabShowsMemberRiskCountAndUnreadMessages() {
        AppHost.signIn("13800138000");
        View page = page(home(3), MyFragment.class);
        waitText(page, R.id.tv_user_name, "健康小达人");
        waitText(page, R.id.tv_user_state, "提高警惕了哦");
        // The risk count line is asserted with no wait; it is taken to be filled once the state
        // text above has appeared.
        assertEquals("最新健康高风险项:2", text(page, R.id.tv_user_state_content));
        waitText(page, R.id.tv_system_num, "3");
        AppHost.click(page.findViewById(R.id.img_state_bar));
        // The health profile page URL ends with an arc4random query of digits.
        assertTrue(AppHost.started().getStringExtra(HybridWebViewActivity.ARG_URL).matches(".*/health-profile\\?arc4random=\\d+"));
    }

    @Test
    public void profileEditsAreSaved() {
        member("13960000010");
        Activity info = userInfo();
        assertEquals("小红", ((FalshEditView) info.findViewById(R.id.fev_name)).getText());
        // getGlobalVisibleRect returns true only when some part of the weight field is visible on
        // screen.
        assertTrue(info.findViewById(R.id.fev_weight).getGlobalVisibleRect(new Rect()));
        AppHost.click(info.findViewById(R.id.tv_right));
        // Saving with nothing changed only shows a toast.
        assertEquals("没有修改", ShadowToast.getTextOfLatestToast());
        type(info, R.id.fev_name, "");
        AppHost.click(info.findViewById(R.id.tv_right));
        assertEquals("昵称不能为空哦~", ShadowToast.getTextOfLatestToast());
        type(info, R.id.fev_name, "小白");
        AppHost.click(info.findViewById(R.id.v_click_sex));
        // The sex picker has one wheel; value 0 gives the male label here and is saved as sex 1.
        pick(0);
        AppHost.click(info.findViewById(R.id.v_click_year));
        // Year, month and day wheels set to 2000, 1, 1 are saved as the birthday "2000-01-01
        // 00:00:00".
        pick(2000, 1, 1);
        assertEquals("男", ((FalshEditView) info.findViewById(R.id.fev_gender)).getText());
        // a new head from the album goes up to the storage under the app's upload token
        AppHost.click(info.findViewById(R.id.v_click_head));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // The album button starts an activity for result; its intent is kept so the result below
        // answers that exact request.
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        // a photo as a camera takes it, over the 100 KB past which the picker compresses it
        File photo = new File(info.getCacheDir(), "head.jpg");
        // Random noise with a fixed seed of 7 compresses badly, so a 900 by 700 JPEG at quality 90
        // stays above the 100 KB (102400 bytes) checked below, and the run repeats the same file.
        int[] pixels = new Random(7).ints(900 * 700).toArray();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        assertTrue(photo.length() > 100 * 1024);
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The latest dialog, shown while the head uploads, closes when the upload has finished.
        AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppHost.click(info.findViewById(R.id.tv_right));
        // A successful save finishes the screen; the saved values are then read back from the
        // server, not from the screen.
        AppHost.waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        User user = profile();
        assertEquals("小白", user.getNickname());
        assertEquals(1, user.getSex());
        assertEquals("2000-01-01 00:00:00", user.getBirthday());
        // The avatar must point at the test server's upload path, which shows that the picture was
        // uploaded and not kept as a local file.
        assertTrue(user.getAvatar().startsWith(AppHost.server.url() + "/files/upload/"));
    }

    @Test
    public void leavingProfileWithUnsavedEditsAsksFirst() {
        member("13960000011");
        Activity info = userInfo();
        // Height goes from 160, set by member(), to 170 without saving.
        type(info, R.id.fev_height, "170");
        AppHost.click(info.findViewById(R.id.img_back));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否放弃已更改的数据", text(ask.getWindow().getDecorView(), R.id.tv_dialog_title));
        // Cancelling the discard question keeps the screen open; confirming closes it and drops
        // the edit.
        AppHost.click(ask.findViewById(R.id.btn_cancel));
        assertFalse(info.isFinishing());
        AppHost.click(info.findViewById(R.id.img_back));
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(info.isFinishing());
        // The server still holds the height of 160 that member() saved.
        assertEquals(160, profile().getHeight());
    }

    @Test
    public void favouritesAreListedAndCancelledOneOrSeveral() {
        AppHost.signIn("13960000020");
        // Favourites are added in order 1001, 1002, 1004 and listed newest first, so the list
        // reads 1004, 1002, 1001.
        for (String id : new String[]{"1001", "1002", "1004"}) {
            String extra = "{\"title\":\"文章" + id + "\",\"cover\":\"" + AppHost.server.url() + "/files/a" + id + ".png\",\"articleTopicalName\":\"养生\"}";
            ApiManager.getInstance().getiLife().user_favor(new FavorReq(extra, id)).blockingFirst();
        }
        AppHost.click(page(home(3), MyFragment.class).findViewById(R.id.tv_my_collection));
        Activity list = AppHost.rest(AppHost.next());
        AppHost.waitFor(() -> count(list.getWindow().getDecorView(), R.id.recycler_view) == 3);
        View root = list.getWindow().getDecorView();
        assertEquals("文章1004", text(row(root, R.id.recycler_view, 0), R.id.tv_content));
        // Cancelling row 0 (1004) leaves 1002 and 1001.
        AppHost.click(row(root, R.id.recycler_view, 0).findViewById(R.id.rl_cancel_collection));
        AppHost.waitFor(() -> count(root, R.id.recycler_view) == 2);
        assertEquals("文章1002", text(row(root, R.id.recycler_view, 0), R.id.tv_content));

        // tv_right switches the list into select mode and itself turns into the cancel label.
        AppHost.click(list.findViewById(R.id.tv_right));
        assertEquals("取消", text(root, R.id.tv_right));
        View bar = ((ViewGroup) list.findViewById(R.id.bottom_layout)).getChildAt(0);
        // The bottom bar's first child cancels the selected favourites; with nothing selected it
        // only shows a toast.
        AppHost.click(bar);
        assertEquals("请先选择要取消的收藏", ShadowToast.getTextOfLatestToast());
        // Selecting row 1 (1001) and cancelling leaves only 1002, which is checked again on the
        // server.
        AppHost.click(row(root, R.id.recycler_view, 1).findViewById(R.id.cb_collection_item));
        AppHost.click(bar);
        AppHost.waitFor(() -> count(root, R.id.recycler_view) == 1);
        assertEquals("文章1002", text(row(root, R.id.recycler_view, 0), R.id.tv_content));
        assertEquals(1, ApiManager.getInstance().getiLife().user_favor_list(1, 5, 1).blockingFirst().getData().getList().size());
    }

    @Test
    public void aFavouritesPageThatFailsIsAskedForAgain() {
        AppHost.signIn("13960000022");
        // Seven favourites, 2001 to 2007, against a page size of 5: the first page holds 2007 down
        // to 2003.
        for (int id = 2001; id <= 2007; id++) {
            String extra = "{\"title\":\"文章" + id + "\",\"cover\":\"" + AppHost.server.url() + "/files/a.png\",\"articleTopicalName\":\"养生\"}";
            ApiManager.getInstance().getiLife().user_favor(new FavorReq(extra, "" + id)).blockingFirst();
        }
        AppHost.click(page(home(3), MyFragment.class).findViewById(R.id.tv_my_collection));
        View root = AppHost.rest(AppHost.next()).getWindow().getDecorView();
        assertEquals(5, count(root, R.id.recycler_view));
        // the network drops as the list is scrolled to its end, and is back for the retry
        AppHost.offline();
        // Scrolling to position 5, past the first page's last row, triggers the next page request
        // while the network is down.
        row(root, R.id.recycler_view, 5);
        View footer = AppHost.failedFooter(root.findViewById(R.id.recycler_view));
        AppHost.server();
        AppHost.click(footer);
        // After the retry, page 2 brings 2002 and 2001, so the list holds 7 items and row 5 is
        // 2002.
        AppHost.waitFor(() -> count(root, R.id.recycler_view) == 7);
        assertEquals("文章2002", text(row(root, R.id.recycler_view, 5), R.id.tv_content));
    }

    @Test
    public void noFavouritesShowsTheEmptyView() {
        AppHost.signIn("13960000021");
        AppHost.click(page(home(3), MyFragment.class).findViewById(R.id.tv_my_collection));
        Activity list = AppHost.rest(AppHost.next());
        ArrayList<View> empty = new ArrayList<>();
        // findViewsWithText matches case-insensitive substrings; get(0) throws if the empty text
        // is not found at all.
        list.getWindow().getDecorView().findViewsWithText(empty, "暂无收藏", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(empty.get(0).isShown());
    }

    @Test
    public void messagesListTheirTypesAndOpenTheirPages() {
        AppHost.signIn("13960000030");
        AppHost.click(page(home(3), MyFragment.class).findViewById(R.id.img_info));
        Activity messages = AppHost.rest(AppHost.next());
        View root = messages.getWindow().getDecorView();
        // Two message types: system first, then health.
        AppHost.waitFor(() -> count(root, R.id.recycler_view) == 2);
        View system = row(root, R.id.recycler_view, 0);
        assertEquals("系统通知", text(system, R.id.tv_system_title));
        assertEquals("欢迎使用健康助手", text(system, R.id.tv_system_message));
        // The system row shows two unread messages.
        assertEquals("2", text(system, R.id.tv_system_num));
        AppHost.click(system);
        assertTrue(AppHost.started().getStringExtra(HybridWebViewActivity.ARG_URL).endsWith("notification?messageTypeCode=SYSTEM"));
        AppHost.click(row(root, R.id.recycler_view, 1));
        assertTrue(AppHost.started().getStringExtra(HybridWebViewActivity.ARG_URL).endsWith("message?messageTypeCode=HEALTH"));
    }

    @Test
    public void accountShowsPhoneRefreshesAndBindsWechat() {
        AppHost.signIn("13960000040");
        AppHost.installWeChat();
        HomeActivity home = home(3);
        AppHost.click(page(home, MyFragment.class).findViewById(R.id.img_setting));
        // AppHost.rest is not needed here since only a tap on the settings screen follows.
        Activity settings = AppHost.next();
        AppHost.click(settings.findViewById(R.id.tv_bind));
        Activity account = AppHost.rest(AppHost.next());
        assertEquals("13960000040", text(account.getWindow().getDecorView(), R.id.tv_phone));
        // A new account shows WeChat as not bound.
        assertEquals("未绑定", text(account.getWindow().getDecorView(), R.id.tv_wechat));
        AppHost.click(account.findViewById(R.id.ll_bind_wechat));
        assertEquals("com.tencent.mm", AppHost.started().getComponent().getPackageName());
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code-40";
        // Delivers a granted WeChat auth code to WXEntryActivity, as WeChat would after the user
        // agrees.
        AppHost.weChatAnswers(granted, WXEntryActivity.class);
        waitText(account.getWindow().getDecorView(), R.id.tv_wechat, "微信用户");
        // the phone is changed elsewhere; a pull shows it
        IPassport passport = ApiManager.getInstance().getILogin();
        // Changes the phone through the API with an SMS code that the test server issued, so only
        // a refresh of the account screen can show it.
        passport.smscode("13960000041", "3").blockingFirst();
        passport.bind_phone_smart("13960000041", AppHost.server.smsCode("13960000041", "3")).blockingFirst();
        pull(account.findViewById(R.id.smart_refresh_layout));
        waitText(account.getWindow().getDecorView(), R.id.tv_phone, "13960000041");
    }

    @Test
    public void logoutClearsLoginAndMyTabShowsLoggedOut() {
        AppHost.signIn("13960000050");
        HomeActivity home = home(3);
        View page = page(home, MyFragment.class);
        AppHost.click(page.findViewById(R.id.img_setting));
        Activity settings = AppHost.next();
        AppHost.click(settings.findViewById(R.id.tv_quit));
        // Confirming logout finishes settings and clears the login.
        AppHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit));
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
        // Resuming home makes the "my" tab reload and show the logged-out state.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppHost.idle();
        assertEquals("登录/注册", text(page, R.id.tv_user_name));
    }

    @Test
    public void leavingWhileTheMyTabLoadsCrashesNothing() throws InterruptedException {
        AppHost.signIn("13960000051");
        HomeActivity home = home(3);
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that RxJava cannot deliver, such as answers arriving after home is
        // destroyed, instead of letting them be thrown.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // back on home, the My tab reloads; the user leaves before its answers are in
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        home.finish();
        AppHost.idle();
        assertTrue(home.isDestroyed());
        // Gives the tab's pending requests time to answer after home is gone.
        Thread.sleep(1000);
        AppHost.idle();
        // The default handler is restored before asserting, so a failed assert does not leave the
        // collecting handler in place for later tests.
        RxJavaPlugins.reset();
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void aboutUsLaunchesTheSmallApps() {
        List<String[]> wechat = AppHost.installWeChat();
        AppHost.click(page(home(3), MyFragment.class).findViewById(R.id.tv_my_about));
        Activity about = AppHost.rest(AppHost.next());
        View root = about.getWindow().getDecorView();
        assertEquals(4, count(root, R.id.rv_small_app));
        assertEquals("乱步挑战", text(row(root, R.id.rv_small_app, 1), R.id.tv_app_name));
        AppHost.click(row(root, R.id.rv_small_app, 1));
        // Tapping row 1 launches its mini program through WeChat; element 1 of the last recorded
        // call must be that app's id.
        assertEquals("YOUR_MINI_APP_ID_2", wechat.get(wechat.size() - 1)[1]);
    }

    // ---- helpers

    private static void pull(View v) {
        // All events share one timestamp; a pull needs only the movement between down and up.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
        // Moves from y 60 down to 400 in 20 px steps, 17 moves over 340 px, far enough to trigger
        // a refresh.
        for (int y = 80; y <= 400; y += 20) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // Idles once the finger is up so the refresh can start and its answers can arrive.
        AppHost.idle();
    }

    /** Signs in a new user whose profile is already filled in. */
    private static void member(String phone) {
        AppHost.signIn(phone);
        // Fills in the profile that userInfo() and the profile tests expect: nickname, height 160,
        // weight 50, birthday 1995-06-01, sex 2.
        ApiManager.getInstance().getIUser().info_update(new UserInfo("小红", 160, 50, "", "1995-06-01 00:00:00", 2)).blockingFirst();
    }

    private static User profile() {
        // Reads the signed-in user's profile from the server, blocking the test thread until it
        // answers.
        return ApiManager.getInstance().getIUser().user().blockingFirst().getData();
    }

    private static Activity userInfo() {
        View page = page(home(3), MyFragment.class);
        // Waits for the nickname to load before tapping it, so the tap opens the profile editor
        // and not login.
        waitText(page, R.id.tv_user_name, "小红");
        AppHost.click(page.findViewById(R.id.tv_user_name));
        return AppHost.rest(AppHost.next());
    }

    /**
     * Each FalshEditView field holds an EditText with id et_input; setting its text and idling
     * lets the screen see the change.
     */
    private static void type(Activity a, int fieldId, String s) {
        ((EditText) a.findViewById(fieldId).findViewById(R.id.et_input)).setText(s);
        AppHost.idle();
    }

    /** Turns the wheels of the picker on screen to these values and confirms. */
    private static void pick(int... values) {
        // Reads the latest dialog, so the picker must be the dialog shown last.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> wheels = new ArrayList<>(), ok = new ArrayList<>();
        root.findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        collect(root, wheels);
        // Wheels are collected depth-first, so values[i] goes to the i-th NumberPicker in layout
        // order; extra wheels keep their values.
        for (int i = 0; i < values.length; i++) ((NumberPicker) wheels.get(i)).setValue(values[i]);
        AppHost.click(ok.get(0));
    }

    private static void collect(View v, List<View> out) {
        // A NumberPicker's own children are not searched, so its inner views are never collected.
        if (v instanceof NumberPicker) out.add(v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Plays the picture host's part for the app's fixed Internet pictures: a small PNG. */
    static class Cdn implements ModelLoaderFactory<GlideUrl, InputStream>, ModelLoader<GlideUrl, InputStream>, DataFetcher<InputStream> {
        /**
         * One object plays Glide's loader factory, model loader and data fetcher, so build and
         * buildLoadData both hand back this.
         */
        @Override public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory f) { return this; }
        @Override public void teardown() { }
        @Override public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options o) { return new LoadData<>(url, this); }
        /**
         * Only URLs beginning with the fixed picture host prefix are served here; any other URL
         * goes on to Glide's later loaders.
         */
        @Override public boolean handles(GlideUrl url) { return url.toStringUrl().startsWith("https://images.health.example/"); }
        @Override public void cleanup() { }
        /**
         * Nothing to cancel or clean up: the data is built in memory and handed over at once.
         */
        @Override public void cancel() { }
        @Override public Class<InputStream> getDataClass() { return InputStream.class; }
        @Override public DataSource getDataSource() { return DataSource.REMOTE; }

        /**
         * Encodes a blank 16 by 16 bitmap as PNG and returns its bytes synchronously for every
         * request, whatever URL or size was asked for.
         */
        @Override
        public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            callback.onDataReady(new ByteArrayInputStream(png.toByteArray()));
        }
    }
}
