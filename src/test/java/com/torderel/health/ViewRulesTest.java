/*
 * Checks the app's custom views inside the screens that use them. It types key by key into the
 * login and code fields, drags the birth wheels, the disease index bar and the photo screen with
 * synthetic MotionEvents, and reads the outcome from view state, toasts, dialogs or the intent
 * handed to the next screen. setUp connects the test server before each test. touch dispatches one
 * event and idles, and drag builds a slow ten-step finger path from it. spin turns a wheel by
 * whole rows through drag, and birth reads the chosen date from the intent the info screen starts.
 */
package com.torderel.health;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.InputType;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torderel.health.api.ApiManager;
import com.torderel.health.app.LoginManager;
import com.torderel.health.ui.familydoctor.DiseaseActivity;
import com.torderel.health.ui.life.PhotoDetailActivity;
import com.torderel.health.ui.login.CodeActivity;
import com.torderel.health.ui.login.LoginActivity;
import com.torderel.health.ui.login.SimpleInfoActivity;
import com.torderel.health.ui.manager.SettingActivity;
import com.torderel.health.view.FalshEditView;
import com.torderel.health.view.TitleBar;
import com.torderel.health.view.VerificationCodeView;
import com.torderel.health.view.dialog.CommonTitleDialog;
import com.torderel.health.view.dialog.SingleBtnDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules that jobs rest on and that only the app's own views hold (issue 4), each tried in the
 * screen that uses it: the login phone field, the code boxes, the birth-date wheels, the disease
 * index bar, the photo screen's swipe-back, the exit bottom dialog, the alert dialogs, and the attrs
 * of the title bar and the input field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewRulesTest {

    private Application app;

    @Before
    public void setUp() {
        // The code and login checks on these screens go to the server, so it is set up before any
        // screen starts.
        AppHost.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Keys are appended one at a time, as a user would type them. Ten digits leave the button
     * disabled, the eleventh enables it, a twelfth key is refused so the text stays at eleven, and
     * deleting back to ten disables it again.
     */
    @Test
    public void phoneFieldEnablesLoginButtonAtElevenDigits() {
        Activity login = AppHost.start(new Intent(app, LoginActivity.class));
        EditText phone = login.findViewById(R.id.et_input);
        View button = login.findViewById(R.id.btn_phone_login);
        phone.requestFocus();
        type(phone, "1390000001");
        assertFalse(button.isEnabled());
        type(phone, "2");
        assertTrue(button.isEnabled());
        type(phone, "9");
        assertEquals("13900000012", phone.getText().toString());
        assertTrue(button.isEnabled());
        phone.getText().delete(10, 11);
        assertFalse(button.isEnabled());
    }

    @Test
    public void codeBoxesLogInWithTheFourTypedDigits() {
        String phone = "13900000021";
        // Asks the server for a login code synchronously, so the test can read it back before the
        // screen opens.
        ApiManager.getInstance().getILogin().smscode(phone, "1").blockingFirst();
        String code = AppHost.server.smsCode(phone, "1");
        Activity screen = AppHost.start(new Intent(app, CodeActivity.class)
                .putExtras(CodeActivity.getJumpBundle(phone, CodeActivity.PHONE_LOGIN)));
        VerificationCodeView boxes = screen.findViewById(R.id.vc_code);
        EditText input = boxes.getEditText();
        // Three digits fill boxes 0 to 2 and leave box 3 empty, and an incomplete code must start
        // nothing.
        type(input, code.substring(0, 3));
        ViewGroup row = (ViewGroup) boxes.getChildAt(0);
        // The boxes are children of the view's first child row; box 2 shows the third digit typed.
        assertEquals(code.substring(2, 3), ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals("", ((TextView) row.getChildAt(3)).getText().toString());
        AppHost.rest(screen);
        assertNull(shadowOf(app).peekNextStartedActivity());

        // (d + 1) % 10 always gives a different last digit, for example 9 becomes 0, so the code
        // is wrong by one box.
        type(input, String.valueOf((code.charAt(3) - '0' + 1) % 10));
        AppHost.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // Removes the wrong fourth digit so that typing the right one completes the code and logs
        // in.
        input.getText().delete(3, 4);
        type(input, code.substring(3));
        assertTrue(AppHost.next() instanceof SimpleInfoActivity);
    }

    /**
     * Starts at 1991-4-8 with 30 days. Month -3 gives January (31 days), and day +23 from 8 gives
     * 31. Month +1 gives February, which clamps the day to 28. Year +1 gives 1992, a leap year
     * with 29 days, and day +1 gives 29. Year 1993 clamps back to 28. Seven more years give 2000,
     * a leap year with 29 days. March with day +3 gives 31, and April clamps the day to 30.
     */
    @Test
    public void birthWheelsSendTheDateShownWithDaysOfItsMonth() {
        Activity info = AppHost.start(new Intent(app, SimpleInfoActivity.class));
        RecyclerView year = info.findViewById(R.id.rv_year);
        RecyclerView month = info.findViewById(R.id.rv_month);
        RecyclerView day = info.findViewById(R.id.rv_day);
        assertEquals("1991-4-8 00:00:00", birth(info));
        assertEquals(30, day.getAdapter().getItemCount());

        drag(info, 5, 350, 0, -250); // scrolls the form up to the wheels
        spin(info, month, -3);
        assertEquals(31, day.getAdapter().getItemCount());
        spin(info, day, 23);
        assertEquals("1991-1-31 00:00:00", birth(info));

        spin(info, month, 1);
        assertEquals(28, day.getAdapter().getItemCount());
        assertEquals("1991-2-28 00:00:00", birth(info));

        spin(info, year, 1);
        assertEquals(29, day.getAdapter().getItemCount());
        spin(info, day, 1);
        assertEquals("1992-2-29 00:00:00", birth(info));
        spin(info, year, 1);
        assertEquals("1993-2-28 00:00:00", birth(info));
        spin(info, year, 7);
        assertEquals(29, day.getAdapter().getItemCount());
        spin(info, month, 1);
        spin(info, day, 3);
        spin(info, month, 1);
        assertEquals(30, day.getAdapter().getItemCount());
        assertEquals("2000-4-30 00:00:00", birth(info));
    }

    /**
     * The bar is cut into 27 equal slots, with A in slot 1 and Z in slot 26. Slot 7.5 falls in G
     * and slot 2.5 in B, and each scrolls the list so that the letter's first disease is on top. A
     * point below the bar clamps to Z, and lifting the finger hides the overlay.
     */
    @Test
    public void indexBarLetterUnderFingerScrollsDiseasesToItsSection() {
        Activity diseases = AppHost.rest(AppHost.start(new Intent(app, DiseaseActivity.class)));
        View bar = diseases.findViewById(R.id.side_index_bar);
        TextView overlay = diseases.findViewById(R.id.tv_overlay);
        RecyclerView list = diseases.findViewById(R.id.rv_disease);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // x is the bar's horizontal centre in window coordinates, and slot is the height of one of
        // the 27 slots.
        float x = at[0] + bar.getWidth() / 2f, slot = bar.getHeight() / 27f;
        // One down time for all three events makes them a single gesture.
        long down = SystemClock.uptimeMillis();

        touch(diseases, down, MotionEvent.ACTION_DOWN, x, at[1] + slot * 7.5f);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("G", overlay.getText().toString());
        assertEquals("感冒", topDisease(list));

        touch(diseases, down, MotionEvent.ACTION_MOVE, x, at[1] + slot * 2.5f);
        assertEquals("B", overlay.getText().toString());
        assertEquals("扁桃体炎", topDisease(list));

        touch(diseases, down, MotionEvent.ACTION_MOVE, x, at[1] + bar.getHeight() + slot);
        assertEquals("Z", overlay.getText().toString());
        touch(diseases, down, MotionEvent.ACTION_UP, x, at[1] + bar.getHeight() + slot);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    /**
     * A short drag from the bottom edge springs back, leaving the content's top at 0. A long drag
     * from mid-screen does not close the screen. Only the same long drag started at the bottom
     * edge finishes it.
     */
    @Test
    public void photoScreenClosesOnlyWhenDraggedFarFromItsBottomEdge() {
        Activity photos = AppHost.start(new Intent(app, PhotoDetailActivity.class)
                .putExtras(PhotoDetailActivity.getJumpBundle("a.png;b.png", "1002", 0)));
        View decor = photos.getWindow().getDecorView();
        // The first view inside the decor's root; its top shows whether the drag left the content
        // moved.
        View content = ((ViewGroup) ((ViewGroup) decor).getChildAt(0)).getChildAt(0);
        float x = decor.getWidth() / 2f, h = decor.getHeight();

        drag(photos, x, h - 2, 0, -h / 5);
        assertFalse(photos.isFinishing());
        assertEquals(0, content.getTop());
        drag(photos, x, h / 2, 0, -h / 2);
        assertFalse(photos.isFinishing());
        drag(photos, x, h - 2, 0, -h / 2);
        assertTrue(photos.isFinishing());
    }

    /**
     * Quit opens a dialog anchored to the bottom of the window; cancel closes it and the login
     * stays.
     */
    @Test
    public void exitBottomDialogSitsAtTheBottomAndCancelKeepsTheLogin() {
        // Signs in first, so there is a login that cancel must leave in place.
        AppHost.signIn("13900000051");
        Activity settings = AppHost.start(new Intent(app, SettingActivity.class));
        AppHost.click(settings.findViewById(R.id.tv_quit));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        AppHost.click(sheet.findViewById(R.id.tv_cancel));
        assertFalse(sheet.isShowing());
        assertTrue(LoginManager.getInstance().isLogin());
    }

    /**
     * SingleBtnDialog's confirm closes it and runs the listener exactly once; CommonTitleDialog
     * shows its content text visibly.
     */
    @Test
    public void dialogsShowTheirTextAndConfirmOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array lets the lambda count confirms.
        int[] confirmed = {0};
        SingleBtnDialog done = new SingleBtnDialog(activity).setConfirmListener(params -> confirmed[0]++);
        done.show();
        AppHost.click(done.findViewById(R.id.tv_confirm));
        assertFalse(done.isShowing());
        assertEquals(1, confirmed[0]);

        CommonTitleDialog ask = new CommonTitleDialog(activity, "提示", "确定要退出吗？");
        ask.show();
        TextView content = ask.findViewById(R.id.tv_dialog_content);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("确定要退出吗？", content.getText().toString());
    }

    /**
     * leftVisible false makes the back icon INVISIBLE, a rightSrc shows the right icon, and
     * rightText shows the right label. rightVisible false makes the icon INVISIBLE even with a
     * rightSrc, and with no rightText the label is GONE. editInputType password gives a text-class
     * password field.
     */
    @Test
    public void titleBarAndFieldDoWhatTheirAttrsAsk() {
        TitleBar bar = new TitleBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.leftVisible, "false").addAttribute(R.attr.rightSrc, "@drawable/ic_back")
                .addAttribute(R.attr.titleText, "个人资料").addAttribute(R.attr.rightText, "保存").build());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.img_right).getVisibility());
        assertEquals("个人资料", ((TextView) bar.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_right).getVisibility());

        bar = new TitleBar(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightVisible, "false").addAttribute(R.attr.rightSrc, "@drawable/ic_back").build());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.img_back).getVisibility());
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.img_right).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_right).getVisibility());

        FalshEditView password = new FalshEditView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.editInputType, "password").build());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) password.findViewById(R.id.et_input)).getInputType());
    }

    private static void type(EditText field, String keys) {
        // Appends one char and idles after each, so the screen sees every intermediate length
        // rather than the final text at once.
        for (char c : keys.toCharArray()) {
            field.getText().append(c);
            AppHost.idle();
        }
    }

    /** Taps next on the info screen and reads the birth date it hands to the name screen. */
    private String birth(Activity info) {
        // next starts the name screen; the date is read from its intent's birth extra, formatted
        // as y-M-d 00:00:00.
        AppHost.click(info.findViewById(R.id.btn_next));
        return AppHost.started().getStringExtra("birth");
    }

    /** Turns a wheel by a number of rows (positive: to later values) with a slow finger. */
    private static void spin(Activity activity, RecyclerView wheel, int rows) {
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float row = 50 * activity.getResources().getDisplayMetrics().density; // 40dp row, 10dp space
        // The first touch-slop of movement is not counted as scroll, so it is added in the
        // direction of travel. For example, with density 1 and slop 8, three rows give dy = -150 -
        // 8 = -158.
        float slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The finger starts at the wheel's centre, and a negative dy (moving up) brings later
        // values into place.
        drag(activity, at[0] + wheel.getWidth() / 2f, at[1] + wheel.getHeight() / 2f, 0,
                -rows * row - Math.signum(rows) * slop);
    }

    /** A finger put down, moved slowly, held still, then lifted; then the views settle over frames. */
    private static void drag(Activity activity, float x, float y, float dx, float dy) {
        // All events of the drag share this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        touch(activity, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(activity, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        // Ten idle frames, then a repeat of the final position, make the lift come from a finger
        // that has stopped rather than a fling.
        for (int i = 0; i < 10; i++) {
            AppHost.idle();
        }
        touch(activity, down, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(activity, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        // Sixty frames let snapping and scroll animations finish before the caller reads view
        // state.
        for (int i = 0; i < 60; i++) {
            AppHost.idle();
        }
    }

    private static void touch(Activity activity, long down, int action, float x, float y) {
        // Event time is the current uptime; the down time ties the event to its gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        // Recycled after dispatch because obtain hands out pooled events.
        event.recycle();
        AppHost.idle();
    }

    private static String topDisease(RecyclerView list) {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // The first visible row is the one the index bar scrolled to the top of the list.
        View row = manager.findViewByPosition(manager.findFirstVisibleItemPosition());
        return ((TextView) row.findViewById(R.id.tv_disease_item_name)).getText().toString();
    }
}
