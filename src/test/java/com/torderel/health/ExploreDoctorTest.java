package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.explore.ExploreFragment;
import com.torderel.health.ui.explore.SearchActivity;
import com.torderel.health.ui.familydoctor.ClinicListActivity;
import com.torderel.health.ui.familydoctor.DiseaseActivity;
import com.torderel.health.ui.familydoctor.FamilyDoctorActivity;
import com.torderel.health.ui.familydoctor.HealthQuestionActivity;
import com.torderel.health.ui.familydoctor.InsuranceActivity;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.utils.PrefUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Explore tab (category lists, search) and the family doctor screens (member plan or plan
 * list, clinics, diseases, questionnaires, insurance), driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreDoctorTest {

    private Application app;

    @Before
    public void setUp() {
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Home, then the bottom tab at index. */
    private Activity homeTab(int index) {
        Activity home = AppHost.start(new Intent(app, HomeActivity.class));
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(index);
        return AppHost.rest(home);
    }

    /** Home, "my" tab, the family doctor entry, for a user signed in with this phone. */
    private Activity familyDoctor(String phone) {
        AppHost.signIn(phone);
        Activity home = homeTab(3);
        shadowOf(app).clearNextStartedActivities();
        tap(shown(home, "家庭医生"));
        Activity doctor = AppHost.next();
        assertTrue(doctor instanceof FamilyDoctorActivity);
        return AppHost.rest(doctor);
    }

    /** Taps v as a finger does: the touch goes to v or the nearest clickable view holding it. */
    private static void tap(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        AppHost.click(v);
    }

    /** Taps a tab title; its pager scrolls to the page while frames are drawn. */
    private static void tab(Activity a, String title) {
        tap(shown(a, title));
        AppHost.rest(a);
    }

    /** The family doctor screen as the "my" tab's entry opens it, for a user signed in so. */
    private Activity doctorScreen(String phone) {
        AppHost.signIn(phone);
        return AppHost.rest(AppHost.start(new Intent(app, FamilyDoctorActivity.class)));
    }

    /**
     * The shown view under v (on its pager's current page) whose text, a TextView's or a tab
     * title's, is s; or null.
     */
    private static View shown(View v, String s) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText())
                || v instanceof ClipPagerTitleView && s.equals(((ClipPagerTitleView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (v instanceof ViewPager && child.getLeft() != v.getScrollX()) {
                continue; // a page beside the one on screen
            }
            View found = shown(child, s);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View shown(Activity a, String s) {
        return shown(a.getWindow().getDecorView(), s);
    }

    private static View waitShown(Activity a, String s) {
        return AppHost.waitFor(() -> shown(a, s));
    }

    /** The url the next started web page gets. */
    private String nextPageUrl() {
        Intent intent = AppHost.started();
        assertEquals(HybridWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(HybridWebViewActivity.ARG_URL);
    }

    /** The shown RecyclerView under v, or null. */
    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView rv = shownList(((ViewGroup) v).getChildAt(i));
            if (rv != null) {
                return rv;
            }
        }
        return null;
    }

    @Test
    public void exploreShowsCategoryTabsPagesProductsAndOpensOne() {
        Activity home = homeTab(1);
        waitShown(home, "口腔护理");
        assertNotNull(shown(home, "体检套餐"));
        // First category: a page of five, then the sixth on scrolling to the end.
        waitShown(home, "基础体检套餐");
        assertNull(shown(home, "肿瘤筛查体检套餐"));
        RecyclerView rv = shownList(home.findViewById(R.id.view_pager_article));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.idle();
        AppHost.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        rv.scrollToPosition(6);
        waitShown(home, "肿瘤筛查体检套餐");
        waitShown(home, "没有更多了");
        // Another category, and a product's page.
        tab(home, "家庭医生");
        tap(waitShown(home, "家庭医生月卡"));
        assertTrue(nextPageUrl().endsWith("/health-package/3007?sku=SKU3007"));
        // A category without products says so.
        tab(home, "中医理疗");
        waitShown(home, "暂无内容");
        // A later home screen builds its own Explore tab, not the closed one's.
        Fragment closed = explore(home);
        home.finish();
        AppHost.idle(); // closed, as when the user backs out of the app
        Activity again = homeTab(1);
        waitShown(again, "口腔护理");
        assertNotSame(closed, explore(again));
    }

    private static Fragment explore(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f instanceof ExploreFragment) return f;
        }
        return null;
    }

    @Test
    public void searchFindsArticlesAndProductsByHotWordOrTypedKey() {
        Activity home = homeTab(1);
        AppHost.click(home.findViewById(R.id.search_layout));
        Activity search = AppHost.rest(AppHost.next());
        assertTrue(search instanceof SearchActivity);
        // A hot word searches it; the article tab comes first.
        tap(waitShown(search, "高血压"));
        tap(waitShown(search, "高血压患者的饮食清单"));
        Intent article = AppHost.started();
        assertEquals(ArticleWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra(ArticleWebViewActivity.ARG_URL).endsWith("/articleDetail/1011"));
        // A typed key: no article matches it, the product tab lists those that do.
        EditText et = search.findViewById(R.id.et_search);
        et.setText("体检");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitShown(search, "没有找到相关内容");
        tab(search, "产品");
        tap(waitShown(search, "父母体检套餐"));
        assertTrue(nextPageUrl().endsWith("/health-package/3002?sku=SKU3002"));
        assertEquals("高血压,体检", PrefUtils.getString(search, "key_search", ""));
    }

    @Test
    public void searchKeepsHistoryAsksForAKeyAndOffersTagsWhenNothingFound() {
        Activity search = AppHost.start(new Intent(app, SearchActivity.class));
        assertNull(shown(search, "清除"));
        EditText et = search.findViewById(R.id.et_search);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        et.onEditorAction(EditorInfo.IME_ACTION_DONE); // another keyboard action, with no key event
        // Searched at once, maybe before the hot words arrive for the tags being replaced.
        for (String key : new String[]{"洗牙", "无此内容", "无此内容"}) {
            et.setText(key);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        assertEquals("无此内容,洗牙", PrefUtils.getString(search, "key_search", ""));
        // Nothing found: the empty view leads back to the tags, history first as last searched.
        tap(waitShown(search, "换个关键词试试"));
        ViewGroup history = search.findViewById(R.id.tag_history);
        assertNotNull(shown(history.getChildAt(0), "无此内容"));
        tap(shown(history, "洗牙"));
        tab(search, "产品");
        waitShown(search, "洗牙套餐");
        assertEquals("洗牙,无此内容", PrefUtils.getString(search, "key_search", ""));
        tab(search, "文章");
        tap(waitShown(search, "换个关键词试试"));
        tap(shown(search, "清除"));
        assertNull(shown(search.findViewById(R.id.tag_history), "洗牙"));
        assertEquals("", PrefUtils.getString(search, "key_search", ""));
    }

    @Test
    public void familyDoctorShowsMemberPlanDoctorAndServices() {
        Activity doctor = familyDoctor("13800138000");
        waitShown(doctor, "王医生");
        assertNotNull(shown(doctor, "暖心家庭医生"));
        assertNotNull(shown(doctor, "北京朝阳门诊部"));
        tap(waitShown(doctor, "图文问诊"));
        assertNull(AppHost.started()); // the chat is WeChat's mini program, not a screen of the app
        tap(shown(doctor, "电话问诊"));
        Intent dial = AppHost.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
        tap(shown(doctor, "门诊预约"));
        assertTrue(nextPageUrl().endsWith("/appoint?id=803&matterId=2&remark=903"));
        tap(shown(doctor, "查看详情"));
        assertTrue(nextPageUrl().endsWith("yield-detail?sku=PLAN_NUANXIN"));
        AppHost.click(doctor.findViewById(R.id.img_ai));
        assertTrue(nextPageUrl().matches(".*Diagnosischat\\?arc4arndom=\\d+"));
    }

    @Test
    public void familyDoctorWithoutPlanShowsPlansWithDescriptionsAndClinics() {
        Activity doctor = doctorScreen("13957000101");
        waitShown(doctor, "家庭医生月卡");
        assertFalse(doctor.findViewById(R.id.tv_my_doctor_name).isShown());
        waitShown(doctor, "专属医生在线咨询");
        tap(shown(doctor, "专属医生在线咨询"));
        assertTrue(nextPageUrl().endsWith("yield-detail?sku=PLAN_YUEKA"));
        tap(shown(doctor, "暖心家庭医生")); // the plan beside the centered one opens its own details
        assertTrue(nextPageUrl().endsWith("member-info?sku=PLAN_NUANXIN"));
        // The next plan in the carousel brings its own descriptions and links.
        ((RecyclerView) doctor.findViewById(R.id.rv_package)).smoothScrollToPosition(1);
        waitShown(doctor, "全年不限次咨询");
        assertNull(shown(doctor, "专属医生在线咨询"));
        tap(shown(doctor, "暖心家庭医生"));
        Intent plan = AppHost.started();
        String url = plan.getStringExtra(HybridWebViewActivity.ARG_URL);
        assertTrue(url.endsWith("member-info?sku=PLAN_NUANXIN"));
        assertEquals("暖心家庭医生", plan.getStringExtra(HybridWebViewActivity.ARG_TITLE));
        assertEquals(3, ((RecyclerView) doctor.findViewById(R.id.rv_clinic)).getAdapter().getItemCount()); // every city's
        tap(shown(doctor, "北京朝阳门诊部"));
        assertTrue(nextPageUrl().endsWith("appoint-module?orgId=601"));
    }

    @Test
    public void clinicListSwitchesCity() {
        // Nothing in the app opens this list; each city shows its own clinics.
        Activity clinics = AppHost.rest(AppHost.start(new Intent(app, ClinicListActivity.class)));
        waitShown(clinics, "北京朝阳门诊部");
        assertNull(shown(clinics, "深圳南山门诊部"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
        shown(clinics, "深圳").performClick();
        assertTrue(loading.isShowing()); // another city reloads
        waitShown(clinics, "深圳南山门诊部");
        assertNull(shown(clinics, "北京朝阳门诊部"));
        shown(clinics, "成都").performClick();
        waitShown(clinics, "成都高新门诊部");
        assertNull(shown(clinics, "深圳南山门诊部"));
    }

    @Test
    public void diseasesOpenFromTagOrRowAndSearchByNameOrPinyin() {
        Activity doctor = doctorScreen("13957000102");
        AppHost.click(doctor.findViewById(R.id.img_advisory));
        Activity disease = AppHost.rest(AppHost.next());
        assertTrue(disease instanceof DiseaseActivity);
        waitShown(disease, "常见疾病");
        tap(shown(disease, "感冒")); // the hot disease tag above the rows
        assertTrue(nextPageUrl().endsWith("/illness-detail/703"));
        tap(waitShown(disease, "糖尿病")); // a row
        assertTrue(nextPageUrl().endsWith("/illness-detail/706"));
        EditText et = disease.findViewById(R.id.et_search);
        et.setText("gan");
        AppHost.rest(disease);
        assertNotNull(shown(disease, "感冒"));
        assertNull(shown(disease, "便秘"));
        et.setText("痛");
        AppHost.rest(disease);
        assertNotNull(shown(disease, "痛风"));
        et.setText("无此病");
        AppHost.rest(disease);
        assertTrue(disease.findViewById(R.id.cl_empty_view).isShown());
        et.setText("");
        AppHost.rest(disease);
        assertFalse(disease.findViewById(R.id.cl_empty_view).isShown());
        assertNotNull(shown(disease, "便秘"));
        // Lists that failed to load: the box and the index bar have nothing to act on yet.
        AppHost.offline();
        Activity failed = AppHost.rest(AppHost.start(new Intent(app, DiseaseActivity.class)));
        ShadowDialog.getLatestDialog().onBackPressed();
        ((EditText) failed.findViewById(R.id.et_search)).setText("gan");
        failed.findViewById(R.id.side_index_bar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void questionnairesShowStatusAndOpen() {
        Activity doctor = doctorScreen("13957000103");
        AppHost.click(doctor.findViewById(R.id.img_quest));
        Activity quest = AppHost.rest(AppHost.next());
        assertTrue(quest instanceof HealthQuestionActivity);
        waitShown(quest, "睡眠质量评估");
        assertNotNull(shown(quest, "还剩60%哦"));
        assertNotNull(shown(quest, "查看报告"));
        tap(shown(quest, "心理压力自测"));
        assertTrue(nextPageUrl().endsWith("/start?id=2002&start=1"));
    }

    @Test
    public void insuranceShowsAllLogos() {
        Activity doctor = doctorScreen("13957000104");
        tap(shown(doctor, "更多"));
        Activity insurance = AppHost.rest(AppHost.next());
        assertTrue(insurance instanceof InsuranceActivity);
        RecyclerView rv = insurance.findViewById(R.id.recycler_view);
        assertEquals(23, rv.getAdapter().getItemCount());
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.img_insurance)).getDrawable());
    }
}
