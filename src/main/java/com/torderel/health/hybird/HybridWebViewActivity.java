/*
 * Hosts a hybrid web fragment and passes multi-page results back through stacked screens. The
 * startActivity overloads put one of three things into the intent: a URL with a swipe flag, a URL
 * with a title, or a parcelable jump parameter. onCreate picks the fragment factory based on which
 * extras are present. Only the jump-parameter launch uses startActivityForResult, which lets
 * onActivityResult count down a step value and finish this screen.
 */
package com.torderel.health.hybird;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.torderel.health.R;
import com.torderel.health.ui.base.BaseSwipeActivity;
import com.torderel.hybird.param.HybridPageJumpParam;
import com.torderel.hybird.ui.HybridBaseFragment;
import com.torderel.utils.LogDebug;

public class HybridWebViewActivity extends BaseSwipeActivity {

    public static String ARG_URL = "arg_url";

    public static String ARG_JUMP_PARAM = "arg_jump_param";

    public static String ARG_TITLE = "arg_title";

    public static String ARG_CAN_SWIPE = "arg_can_swipe";

    public static void startActivity(Context context, String url,boolean isSwipe) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_CAN_SWIPE, isSwipe);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String url) {
        startActivity(context,url,true);
    }

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Needs an Activity because the result returns to its onActivityResult under REQ_NEW_PAGE.
     */
    public static void startActivity(Activity context, HybridPageJumpParam pageJumpParam) {
        Intent intent = new Intent(context, HybridWebViewActivity.class);
        intent.putExtra(ARG_JUMP_PARAM, pageJumpParam);
        context.startActivityForResult(intent, HybridBaseFragment.REQ_NEW_PAGE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String url = getIntent().getStringExtra(ARG_URL);
        String title = getIntent().getStringExtra(ARG_TITLE);
        // Defaults to true, so the title and jump-parameter launches keep swipe-back enabled.
        boolean isSwipe = getIntent().getBooleanExtra(ARG_CAN_SWIPE, true);
        getSwipeBackLayout().setEnableGesture(isSwipe);
        HybridPageJumpParam jumpParam = getIntent().getParcelableExtra(ARG_JUMP_PARAM);
        Fragment fragment = null;
        // A jump parameter takes priority, and the URL and title extras are then ignored.
        if (jumpParam != null) {
            fragment = HybridWebViewFragment.newInstance(jumpParam);
        } else {
            // A null or empty title falls back to the URL-only fragment.
            if (title == null || title.equals("")) {
                fragment = HybridWebViewFragment.newInstance(url);
            } else {
                fragment = HybridWebViewFragment.newInstance(url, title);
            }
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,
                fragment, HybridWebViewFragment.class.getSimpleName()).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so an OK result for REQ_NEW_PAGE must carry an
        // intent.
        if (requestCode == HybridBaseFragment.REQ_NEW_PAGE && resultCode == RESULT_OK) {
            int step = data.getIntExtra("step", -1);
            Intent intent = new Intent();
            // Example: step 2 arriving here finishes this screen with step 1. A screen below that
            // handles it the same way finishes with 0, and a screen receiving 0 stays open, ending
            // the chain.
            if (step != -1) {
                if (step >= 1) {
                    step--;
                    intent.putExtra("step", step);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    LogDebug.e("step 消耗完毕" + step);
                }
            } else {
                // With no step given, -1 is passed on unchanged, so each screen that handles it
                // the same way also closes.
                intent.putExtra("step", step);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
