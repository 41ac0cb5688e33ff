/*
 * Drives the Life tab of HomeActivity under Robolectric against the local test server. home()
 * starts the home screen, and feed() finds the LifeFragment, keeps its RecyclerView, waits for the
 * first rows and can close the pop-up OperationDialog. row(), adapterArticle() and the text
 * helpers then reach single feed rows and views. detail() reads an article straight from the API,
 * so tests can check what the server kept after a tap, not only what the screen shows.
 */
package com.torderel.health;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderel.health.api.ApiManager;
import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.Advise;
import com.torderel.health.entity.life.FavorReq;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.explore.ExploreFragment;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.life.AudioPlayer;
import com.torderel.health.ui.life.LifeAdapter;
import com.torderel.health.ui.life.LifeFragment;
import com.torderel.health.ui.life.PhotoDetailActivity;
import com.torderel.health.ui.life.VideoActivity;
import com.torderel.health.ui.login.LoginActivity;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.view.dialog.OperationDialog;
import com.torderel.health.view.VerificationCodeView;
import com.torderel.health.view.dialog.QianDialog;
import com.torderel.health.view.video.FloatController;
import com.torderel.health.view.video.PIPManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Life tab: the feed with its cache and pages, the day's advice, likes, the pop-up ad and its
 * rebate check-in, and what each kind of row opens (article, picture set, video, audio, sign
 * card, share).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifeTest {

    private Application app;
    /**
     * Both fields are set by feed() each time home opens, so after a recreate they point at the
     * new fragment.
     */
    private RecyclerView list;
    private LifeFragment life;

    @Before
    public void setUp() {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The float window outlives the screens. */
    @After
    public void tearDown() {
        // The float window is stopped first; reset() then clears the rest of the manager's state,
        // so the next test starts without it.
        PIPManager.getInstance().stopFloatWindow();
        PIPManager.getInstance().reset();
    }

    @Test
    public void feedShowsTheDaysAdviceLoadsMoreAfterAFailedPageAndKeepsItsFirstPageForAnOfflineStart() {
        HomeActivity first = home(true);
        Advise advise = ApiManager.getInstance().getiLife().advise().blockingFirst().getData();
        // An advice of type 1 shows the first label and any other type the second; the text must
        // match what the API returns.
        assertEquals(advise.getType() == 1 ? "宜" : "忌", text(list.getRootView(), R.id.tv_proper));
        assertEquals(advise.getAdvise(), text(list.getRootView(), R.id.tv_proper_tips));
        // The first page of the feed holds 10 rows.
        assertEquals(10, adapter().getData().size());
        assertEquals("春季养肝，从早睡开始", adapter().getData().get(0).getTitle());

        // The next page fails while the network is down; a tap on the footer asks for it again.
        AppHost.offline();
        // Scrolling to the last row asks for the next page, which fails offline; failedFooter
        // waits for the error footer.
        list.scrollToPosition(adapter().getItemCount() - 1);
        View footer = AppHost.failedFooter(list);
        // The server is brought back before the tap, so the retry succeeds: 10 rows plus 3 from
        // page two make 13.
        AppHost.server();
        AppHost.click(footer);
        AppHost.waitFor(() -> adapter().getData().size() == 13);
        assertEquals("糖尿病的早期信号", adapter().getData().get(12).getTitle());

        // No network on the next start: the first page comes from the cache.
        first.finish();
        AppHost.forget(ExploreFragment.class, "instance"); // a new process builds them anew
        AppHost.forget(PIPManager.class, "instance");
        // Offline again before the second start, so the 10 rows on the new screen can only come
        // from the cache.
        AppHost.offline();
        home(false);
        AppHost.waitFor(() -> adapter().getData().size() == 10);
        assertEquals("春季养肝，从早睡开始", adapter().getData().get(0).getTitle());
    }

    @Test
    public void likingAnArticleRaisesItsCountOnceAndTheServerKeepsIt() {
        AppHost.signIn("13904000001");
        HomeActivity home = home(true);
        View row = row("1009");
        TextView count = row.findViewById(R.id.tv_zan);
        int before = Integer.parseInt(count.getText().toString());
        // Two taps on the heart and one on the count raise the count by 1 only; later taps do not
        // take the like back.
        AppHost.click(row.findViewById(R.id.img_zan));
        AppHost.click(row.findViewById(R.id.img_zan));
        AppHost.click(count);
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        AppHost.waitFor(() -> detail("1009").getLikedCount() == before + 1);
        // After home settles, the server still holds before + 1, so no extra like was sent later.
        AppHost.rest(home);
        assertEquals(before + 1, detail("1009").getLikedCount());
    }

    @Test
    public void aLikeWhileLoggedOutIsRefusedWithALoginToast() {
        home(true);
        int before = detail("1001").getLikedCount();
        AppHost.click(row("1001").findViewById(R.id.img_zan));
        AppHost.waitFor(() -> "抱歉，登录信息失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused like leaves the server's count as it was.
        assertEquals(before, detail("1001").getLikedCount());
    }

    @Test
    public void popUpAdChecksInAndLaunchesTheMiniProgramWithTheServersAnswer() {
        AppHost.signIn("13904000002");
        // installWeChat returns a list with one entry per mini-program launch; index 1 holds the
        // program id and index 2 the path.
        List<String[]> wechat = AppHost.installWeChat();
        // home(false) leaves the pop-up ad open for the test to tap.
        home(false);
        Dialog ad = AppHost.dialog(OperationDialog.class);
        AppHost.click(ad.findViewById(R.id.img_adv));
        assertFalse(ad.isShowing());
        AppHost.waitFor(() -> !wechat.isEmpty());
        assertEquals("MINI_PROGRAM_ID", wechat.get(0)[1]);
        // The launch path carries the cash amount and repeatSign from the server's check-in
        // answer.
        assertEquals("pages/index/index?cash=1.50&repeatSign=false", wechat.get(0)[2]);
    }

    @Test
    public void checkInWhileLoggedOutAsksForLoginFirst() {
        List<String[]> wechat = AppHost.installWeChat();
        home(false);
        Dialog ad = AppHost.dialog(OperationDialog.class);
        AppHost.click(ad.findViewById(R.id.img_adv));
        // Signed out, the tap opens the login screen and WeChat is not launched yet.
        Activity login = AppHost.next();
        assertTrue(login instanceof LoginActivity);
        assertTrue(wechat.isEmpty());
        // The seeded member logs in by SMS code; the check-in then goes on by itself.
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.et_input)).setText("13800138000");
        AppHost.click(login.findViewById(R.id.btn_phone_login));
        Activity code = AppHost.next();
        ((VerificationCodeView) code.findViewById(R.id.vc_code)).getEditText().setText(AppHost.server.smsCode("13800138000", "1"));
        AppHost.waitFor(() -> !wechat.isEmpty());
        // Only the prefix is checked, so either repeatSign value passes.
        assertTrue(wechat.get(0)[2].startsWith("pages/index/index?cash=1.50&repeatSign="));
    }

    @Test
    public void articleRowsOpenTheInAppArticleOrTheirOwnPage() {
        home(true);
        // Row 1001 opens ArticleWebViewActivity on the in-app detail path.
        AppHost.click(row("1001"));
        Intent article = AppHost.started();
        assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("arg_url").endsWith("/rapp/health/articleDetail/1001"));
        // Row 1009 carries its own URL and opens the hybrid page with that URL.
        AppHost.click(row("1009"));
        Intent page = AppHost.started();
        assertEquals(HybridWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(adapterArticle("1009").getUrl(), page.getStringExtra("arg_url"));
    }

    @Test
    public void pictureSetOpensAtTheTappedPictureSwipesAndSavesIt() {
        // Storage permissions are granted beforehand so the save below can write.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home(true);
        ViewGroup nine = row("1002").findViewById(R.id.covers);
        // Tapping the second cover (index 1) opens the pager on picture 2 of 3.
        AppHost.click(nine.getChildAt(1));
        Activity photos = AppHost.rest(AppHost.next());
        assertTrue(photos instanceof PhotoDetailActivity);
        assertEquals("2", text(photos, R.id.tv_current));
        assertEquals("3", text(photos, R.id.tv_total));
        AppHost.waitFor(() -> text(photos, R.id.tv_content).equals("五个办公室拉伸动作"));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppHost.idle();
        assertEquals("3", text(photos, R.id.tv_current));
        AppHost.click(photos.findViewById(R.id.tv_download));
        AppHost.waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The file name uses the zero-based index: with "3" on screen the file is 1002_2.jpg.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "healthapp/1002_2.jpg");
        assertTrue(saved.length() > 0);
        // Closing the pager lets go of its pictures.
        ViewGroup pager = photos.findViewById(R.id.view_pager);
        // Finds a pager child that currently holds a picture, to check it is let go after closing.
        ImageView shown = AppHost.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() != null) return (ImageView) pager.getChildAt(i);
            }
            return null;
        });
        photos.finish();
        AppHost.idle();
        assertNull(shown.getDrawable());
    }

    @Test
    public void videoPlaysIsLikedAndFavouredAndGoesOnInTheFloatWindow() {
        AppHost.signIn("13904000003");
        home(true);
        Article video = adapterArticle("1004");
        // Registers a 30000 ms source, so the player shows a total time of 00:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(video.getMediaLink())), new ShadowMediaPlayer.MediaInfo(30000, 0));
        AppHost.click(row("1004").findViewById(R.id.img_play));
        Activity player = AppHost.rest(AppHost.next());
        assertTrue(player instanceof VideoActivity);
        assertEquals("三分钟学会正确洗手", text(player, R.id.tv_content));

        AppHost.click(player.findViewById(R.id.img_play));
        // The play button turns selected once playback starts.
        AppHost.waitFor(() -> player.findViewById(R.id.img_play).isSelected());
        AppHost.waitFor(() -> text(player, R.id.tv_total_time).equals("00:30"));

        int likes = Integer.parseInt(text(player, R.id.tv_zan));
        // Two taps on the like raise the count by 1 only, and the server reaches the same number.
        AppHost.click(player.findViewById(R.id.v_zan));
        AppHost.click(player.findViewById(R.id.v_zan));
        assertEquals(String.valueOf(likes + 1), text(player, R.id.tv_zan));
        AppHost.waitFor(() -> detail("1004").getLikedCount() == likes + 1);

        View collect = player.findViewById(R.id.v_collect);
        // The first tap on the favour view turns the icon to favoured and the server's isFavor to
        // 1; the tap on its label turns both back to 0.
        AppHost.click(collect);
        AppHost.waitFor(() -> icon(collect) == R.drawable.ic_life_collect);
        assertEquals(1, detail("1004").getIsFavor());
        AppHost.click(player.findViewById(R.id.tv_collect));
        AppHost.waitFor(() -> icon(collect) == R.drawable.life_detail_no_collect);
        assertEquals(0, detail("1004").getIsFavor());

        // The float window needs "draw over other apps": the user is asked, allows it, comes back.
        AppHost.click(player.findViewById(R.id.v_to_float));
        Intent ask = AppHost.started();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertFalse(player.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        // RESULT_CANCELED is passed, yet the player finishes into the float window, so its
        // decision rests on the overlay permission itself.
        shadowOf(player).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(player.isFinishing());
        assertTrue(PIPManager.getInstance().isStartFloatWindow());
        assertTrue(PIPManager.getInstance().getVideoView().isPlaying());

        // A tap on the float window brings the video screen back, still playing.
        ViewGroup view = PIPManager.getInstance().getVideoView();
        // The float window's FloatController receives the tap on its first child, which brings the
        // player screen back.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof FloatController) ((ViewGroup) view.getChildAt(i)).getChildAt(0).performClick();
        }
        Activity back = AppHost.rest(AppHost.next());
        assertEquals("三分钟学会正确洗手", text(back, R.id.tv_content));
        assertFalse(PIPManager.getInstance().isStartFloatWindow());
        assertTrue(PIPManager.getInstance().getVideoView().isPlaying());
    }

    @Test
    public void aVideoFavouredBeforeOpensShownFavouredAndTheFirstTapCancels() {
        AppHost.signIn("13904000004");
        // The video is favoured through the API before the screen opens, so the player must read
        // the state from the server.
        ApiManager.getInstance().getiLife().user_favor(new FavorReq("{}", "1010")).blockingFirst();
        home(true);
        // Tapping the cover of a video row also opens the player.
        AppHost.click(row("1010").findViewById(R.id.covers));
        Activity player = AppHost.rest(AppHost.next());
        View collect = player.findViewById(R.id.v_collect);
        AppHost.waitFor(() -> text(player, R.id.tv_content).equals("颈椎操跟我做"));
        // Shown as favoured on opening, so the first tap cancels it and the server's isFavor
        // becomes 0.
        assertEquals(R.drawable.ic_life_collect, icon(collect));
        AppHost.click(collect);
        AppHost.waitFor(() -> icon(collect) == R.drawable.life_detail_no_collect);
        assertEquals(0, detail("1010").getIsFavor());
    }

    @Test
    public void audioRowPlaysInTheMusicBar() {
        home(true);
        Article audio = adapterArticle("1003");
        // Registers a 60000 ms source for the audio row's link.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getMediaLink()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        View play = row("1003").findViewById(R.id.img_play);
        View bar = list.getRootView().findViewById(R.id.bottom_layout);
        // The music bar stays hidden until something plays.
        assertEquals(View.GONE, bar.getVisibility());
        AppHost.click(play);
        AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("睡前十分钟冥想", text(bar, R.id.tv_music_name));
        // The row button and the bar button stay in step; pausing from the bar clears both.
        assertTrue(play.isSelected());
        View barPlay = bar.findViewById(R.id.img_play);
        assertTrue(barPlay.isSelected());
        AppHost.click(barPlay);
        assertFalse(barPlay.isSelected());
        assertFalse(play.isSelected());
        // Closed while paused, the track stops: a later play starts it anew. The bar slides down.
        AppHost.click(bar.findViewById(R.id.img_bar_close));
        // -1 means no track is current, so a later play starts from the beginning.
        assertEquals(-1, AudioPlayer.getInstance().getCurrentPlayPosition());
        // The bar first slides down past half its height, then is hidden.
        AppHost.waitFor(() -> bar.getTranslationY() > bar.getHeight() / 2f);
        AppHost.waitFor(() -> bar.getVisibility() == View.GONE);
    }

    @Test
    public void afterThePhoneIsTurnedTheOldFeedLeavesTheBusItsWeatherPollStopsAndAudioStillPlays() throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<Throwable> crashes = new ArrayList<>();
        // Rx errors from the old screen are collected here instead of failing at random, then
        // checked after the wait.
        RxJavaPlugins.setErrorHandler(crashes::add);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        feed(home.get(), true);
        LifeFragment old = life;
        // Recreating the activity stands for turning the phone; feed() then finds the new
        // LifeFragment and list.
        home.recreate();
        feed(home.get(), true);
        // The old fragment must have left the event bus.
        assertFalse(EventBus.getDefault().isRegistered(old));
        // The old screen's weather poll would tick 5 s on.
        Thread.sleep(5500);
        AppHost.idle();
        // The handler is reset before the assertion so a failure does not carry it into other
        // tests.
        RxJavaPlugins.reset();
        assertTrue(crashes.toString(), crashes.isEmpty());

        // Audio started from the new screen still brings up its music bar.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(adapterArticle("1003").getMediaLink()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AppHost.click(row("1003").findViewById(R.id.img_play));
        View bar = list.getRootView().findViewById(R.id.bottom_layout);
        AppHost.waitFor(() -> bar.getVisibility() == View.VISIBLE);
    }

    @Test
    public void signCardOpensItsPictureWhoseLongPressSavesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = home(true);
        AppHost.click(row("1006"));
        // Row 1006 opens a QianDialog instead of starting a screen.
        Dialog qian = ShadowDialog.getLatestDialog();
        assertTrue(qian instanceof QianDialog && qian.isShowing());
        qian.findViewById(R.id.img_cover).performLongClick();
        AppHost.idle();
        // The long press opens a sheet on the home screen; its save button writes the picture.
        DialogFragment sheet = AppHost.sheet(home);
        AppHost.click(sheet.getDialog().findViewById(R.id.tv_save));
        AppHost.waitFor(() -> "保存成功!".equals(ShadowToast.getTextOfLatestToast()));
        // This picture is saved in a different folder from the picture-set save.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "doctorwork/1006.jpg");
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareSheetHandsTheCardOrTheQuestionnairesImageToThePlatformWhichAnswers() {
        HomeActivity home = home(true);
        // A screenshot share's dismiss callback belongs to it alone, not to the shares after it.
        int[] dismissed = {0};
        // The last argument counts dismissals; cancelling the sheet must call it once.
        ShareUtil.getInstance().shareScreenshot(home, AppHost.server.url(), home.getSupportFragmentManager(), () -> { }, () -> dismissed[0]++);
        AppHost.click(AppHost.sheet(home).getDialog().findViewById(R.id.tv_cancel));
        assertEquals(1, dismissed[0]);
        // and, once closed, the shared sheet lets go of the screen that opened it
        Object sheet = ReflectionHelpers.getField(ShareUtil.getInstance(), "shareDialog");
        assertNull(ReflectionHelpers.getField(sheet, "mConvertListener"));
        assertNull(ReflectionHelpers.getField(sheet, "mOnDismiss"));
        share(home, "1001", R.id.v_qq, "QQ");
        share(home, "1005", R.id.v_wechat, "Wechat");
        // Later card shares leave the screenshot's dismiss count at 1.
        assertEquals(1, dismissed[0]);
    }

    /**
     * Taps a row's share button, picks a platform, and waits for the "share onComplete" log line
     * of that platform under the "healthapp" tag; the sheet must then be removed.
     */
    private void share(HomeActivity home, String article, int platform, String name) {
        AppHost.click(row(article).findViewById(R.id.img_share));
        DialogFragment sheet = AppHost.sheet(home);
        AppHost.click(sheet.getDialog().findViewById(platform));
        AppHost.waitFor(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("healthapp")) {
                if (item.msg.startsWith("share onComplete" + name)) return true;
            }
            return false;
        });
        assertFalse(sheet.isAdded());
    }

    // ---- helpers ----

    /** Opens home as the splash does and waits for the feed; closeAd closes the pop-up ad. */
    private HomeActivity home(boolean closeAd) {
        // AppHost.start launches home the way the splash does and returns the activity.
        return feed((HomeActivity) AppHost.start(new Intent(app, HomeActivity.class)), closeAd);
    }

    private HomeActivity feed(HomeActivity home, boolean closeAd) {
        // Takes the LifeFragment among home's fragments; if there were several, the last one found
        // would win.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeFragment) {
                life = (LifeFragment) f;
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Waits for the first rows, whether they come from the server or the cache.
        AppHost.waitFor(() -> adapter().getData().size() > 0);
        if (closeAd) {
            // Closing the pop-up ad keeps it from covering the rows the tests tap.
            Dialog ad = AppHost.dialog(OperationDialog.class);
            AppHost.click(ad.findViewById(R.id.v_close));
        }
        AppHost.rest(home);
        return home;
    }

    private LifeAdapter adapter() {
        return (LifeAdapter) list.getAdapter();
    }

    private Article adapterArticle(String id) {
        for (Article a : adapter().getData()) {
            if (id.equals(a.getArticleId())) return a;
        }
        // An article id not in the feed fails the test here.
        throw new AssertionError("no row " + id);
    }

    /** Scrolls the feed to the article's row and gives its view. */
    private View row(String id) {
        // Data index plus the header count gives the adapter position. For example, the first
        // article with one header is at position 1.
        int pos = adapter().getData().indexOf(adapterArticle(id)) + adapter().getHeaderLayoutCount();
        list.scrollToPosition(pos);
        AppHost.idle();
        // After the scroll and idle() the row is laid out, so its view holder exists.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Article detail(String id) {
        // Reads the article from the API directly, so counts reflect what the server kept.
        return ApiManager.getInstance().getiLife().article_detail(id).blockingFirst().getData();
    }

    private static int icon(View v) {
        // getCreatedFromResId gives the drawable resource the background was made from, so tests
        // compare it with R.drawable ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
