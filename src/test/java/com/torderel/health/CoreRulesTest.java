package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torderel.base.ui.BaseLazyFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torderel.health.entity.login.Account;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultFunc;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.ui.life.LifeFragment;
import com.torderel.health.ui.login.CodeActivity;
import com.torderel.health.ui.login.GuideActivity;
import com.torderel.health.ui.login.LoginActivity;
import com.torderel.utils.DateUtils;
import com.torderel.utils.PrefUtils;
import com.torderel.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

import static org.junit.Assert.*;

/** The rules of the leaves (utils, base classes) that the app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreRulesTest {

    private Application app;

    @Before
    public void setUp() {
        // Must run first: it sets the server property and rebuilds ApiManager, and for a new
        // test's application it closes the earlier screens and empties the singletons.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void datesInServerFormats() throws Exception {
        // splash/life ads: a running window, and a broken time that counts as past
        Date now = new Date();
        assertTrue(DateUtils.parseDate("2020-01-01 00:00:00").before(now));
        assertTrue(DateUtils.parseDate("2099-12-31 23:59:59").after(now));
        // An empty time parses to epoch zero instead of failing, so an ad with a broken time
        // counts as past.
        assertEquals(0, DateUtils.parseDate("").getTime());
        // profile: age from a stored birthday, blank for none or one in the future
        Calendar birth = Calendar.getInstance();
        // Thirty years ago plus one day puts the birthday tomorrow, so the age is still 29; moving
        // back a day makes it today and the age 30.
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        String birthday = DateUtils.dateToStr(birth.getTime()) + " 00:00:00";
        assertEquals(29, DateUtils.getAge(DateUtils.StrToDate(birthday)));
        birth.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(30, DateUtils.getAge(DateUtils.strToDate(DateUtils.dateToStr(birth.getTime()) + " 00:00:00")));
        assertEquals(birthday.substring(0, 10), DateUtils.dateToStr(DateUtils.strToDate(birthday)));
        assertNull(DateUtils.strToDate(""));
        // A birthday in the future makes getAge throw rather than give a negative age.
        assertThrows(Exception.class, () -> DateUtils.getAge(DateUtils.strToDate("2099-01-01 00:00:00")));
        // video length and red-packet countdown
        assertEquals("04:05", DateUtils.stampToFen("245"));
        assertEquals("49:00:00", DateUtils.stampToFen("176400"));
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String inAnHour = server.format(new Date(now.getTime() + 3600_000));
        // Two seconds of slack cover the time between formatting and the call and the milliseconds
        // the format drops.
        assertTrue(Math.abs(DateUtils.getTimeInterval(inAnHour) - 3600) <= 2);
        // message times: clock today, full date in another year, other text as it is
        String nowStr = server.format(now);
        // Characters 11 to 16 of the server format are HH:mm, the clock shown for a time today.
        assertEquals(nowStr.substring(11, 16), DateUtils.strFormatStr(nowStr));
        assertEquals("2001-03-02", DateUtils.strFormatStr("2001-03-02 10:30:00"));
        assertEquals("刚刚", DateUtils.strFormatStr("刚刚"));
    }

    @Test
    public void phoneCountsPricesAndLists() {
        assertTrue(StringUtils.isPhoneNum("13912345678"));
        for (String bad : new String[]{"1391234567", "139123456789", "23912345678", "1391234567a", ""}) {
            assertFalse(bad, StringUtils.isPhoneNum(bad));
        }
        assertEquals("9999", StringUtils.getWan(9999));
        assertEquals("1万", StringUtils.getWan(10000));
        // 15200 is shown with one decimal of 万.
        assertEquals("1.5万", StringUtils.getWan(15200));
        assertEquals("56", StringUtils.getWan("56"));
        // The price is in cents: 1230 gives 12.30.
        assertEquals("12.30", StringUtils.getPrice(1230));
        assertEquals(Arrays.asList("http://s/a.png", "http://s/b.png"), StringUtils.StringToList("http://s/a.png;http://s/b.png", ";"));
        assertTrue(StringUtils.StringToList(null, ";").isEmpty());
        // Joined in the given order, not sorted.
        assertEquals("b,a,c", StringUtils.ListToString(Arrays.asList("b", "a", "c")));
    }

    @Test
    public void answersWithoutDataFailWithTheServersWordAndNoSecretIsLogged() throws Exception {
        HttpResult<Account> refused = new Gson().fromJson("{\"errcode\": 1, \"errmsg\": \"授权失败\"}",
                new TypeToken<HttpResult<Account>>() { }.getType());
        // A result with an errcode and no data is turned into an exception whose message is the
        // server's errmsg.
        assertEquals("授权失败", assertThrows(Exception.class, () -> new HttpResultFunc<Account>().apply(refused)).getMessage());

        List<String> logged = new ArrayList<>();
        // OkHttp's logger is named after the OkHttpClient class; the handler keeps each record's
        // message so it can be searched for the token.
        Logger okhttp = Logger.getLogger(OkHttpClient.class.getName());
        Handler keep = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        okhttp.addHandler(keep);
        try {
            // The sign-in goes through the real REST calls, so the token passes through any
            // logging before each captured line is checked for it.
            Account account = AppHost.signIn("13911110002");
            for (String line : logged) {
                assertFalse(line, line.contains(account.getToken()));
            }
        } finally {
            // Removed in finally so later tests' requests do not write into this test's list.
            okhttp.removeHandler(keep);
        }
    }

    @Test
    public void prefsDefaultToEmptyAndFalse() {
        // Keys never written read as the empty string and false.
        assertEquals("", PrefUtils.getString(app, "adv_splash"));
        assertFalse(PrefUtils.getBoolean(app, "first_init"));
        PrefUtils.putBoolean(app, "first_init", true);
        PrefUtils.putString(app, "key_search", "a,b");
        assertTrue(PrefUtils.getBoolean(app, "first_init"));
        assertEquals("a,b", PrefUtils.getString(app, "key_search", ""));
    }

    @Test
    public void lazyPageLoadsOnceWhenShownAndAgainWhenForced() {
        HomeActivity home = (HomeActivity) AppHost.start(new Intent(app, HomeActivity.class));
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        BaseLazyFragment life = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LifeFragment) life = (BaseLazyFragment) f;
        }
        // Copied into a local that is effectively final so the lambdas below can use it.
        BaseLazyFragment page = life;
        // shown with its view ready: loads
        AppHost.waitFor(() -> rows(page).size() > 0 && !refreshing(page));
        List<?> loaded = rows(page);
        // not shown: even a forced load waits
        tabs.setCurrentItem(3);
        page.prepareLoadData(true);
        AppHost.rest(home);
        assertSame(loaded, rows(page));
        // shown again: loaded once already
        tabs.setCurrentItem(0);
        AppHost.rest(home);
        assertSame(loaded, rows(page));
        // Forced while shown, the load runs and replaces the adapter's list with a new instance.
        page.prepareLoadData(true);
        AppHost.rest(home);
        assertNotSame(loaded, rows(page));
    }

    @Test
    public void turnToActivityWithAndWithoutFinish() {
        // The guide's last page (index 3) holds the button that moves on to home and finishes the
        // guide.
        GuideActivity guide = (GuideActivity) AppHost.start(new Intent(app, GuideActivity.class));
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        AppHost.click(guide.findViewById(R.id.btn_next));
        assertTrue(AppHost.next() instanceof HomeActivity);
        assertTrue(guide.isFinishing());

        Activity login = AppHost.start(new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone).findViewById(R.id.et_input)).setText("13911110001");
        AppHost.click(login.findViewById(R.id.btn_phone_login));
        Activity code = AppHost.next();
        assertTrue(code instanceof CodeActivity);
        // The code screen's tip ends with the typed number after a space; the login screen stays
        // open beneath it.
        assertTrue(((TextView) code.findViewById(R.id.tv_phone_tip)).getText().toString().endsWith(" 13911110001"));
        assertFalse(login.isFinishing());
    }

    /**
     * Reads the adapter's data list; the lazy test compares these lists by identity.
     */
    private static List<?> rows(BaseLazyFragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static boolean refreshing(BaseLazyFragment f) {
        return ((SmartRefreshLayout) f.getView().findViewById(R.id.smart_refresh_layout)).isRefreshing();
    }
}
