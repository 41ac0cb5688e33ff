/*
 * Screen that shows one web URL, passed in the launch intent, inside a hybrid web fragment with
 * its header hidden. startActivity packs the URL. onCreate reads it back, builds the fragment and
 * places it in the content container. onDestroy releases the ButterKnife binding made in onCreate.
 */
package com.torderel.health.hybird;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torderel.health.R;
import com.torderel.health.ui.base.BaseSwipeActivity;

public class ArticleWebViewActivity extends BaseSwipeActivity {

    public static String ARG_URL = "arg_url";
    HybridWebViewFragment mWebFragment;
    private String mUrl;
    private Unbinder unbinder;

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, ArticleWebViewActivity.class);
        intent.putExtra(ARG_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_web);
        unbinder = ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra(ARG_URL);

        mWebFragment = HybridWebViewFragment.newInstance(mUrl,false);
        mWebFragment.hideHead();
        // Because this uses replace rather than add, only this fragment stays in the container,
        // even when onCreate runs again after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,
                mWebFragment, HybridWebViewFragment.class.getSimpleName()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
