/*
 * Test screen that wires buttons to network and hybrid-page actions and shows DemoHttpViewModel
 * results in a TextView. Results arrive through test_live_data, observed with this activity as
 * lifecycle owner. Updates reach the view only while the screen is active and stop when it is
 * destroyed. Two buttons open web pages in HybridWebViewActivity, and one triggers a login
 * request. Another copies cookies saved in shared preferences into the X5 web view for a host,
 * then fetches user info.
 */
package com.torderel.health.demo;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.http.cookie.persistence.CookiePersistor;
import com.torderel.health.http.cookie.persistence.SharedPrefsCookiePersistor;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.hybird.core.X5WebviewCookie;

public class DemoHttpActivity extends BaseActivity {

    DemoHttpViewModel userModel;
    TextView text_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demo_http);
        // ViewModelProviders returns the same DemoHttpViewModel across configuration changes, so a
        // rotation keeps the pending request and the last text.
        userModel = ViewModelProviders.of(this).get(DemoHttpViewModel.class);

        text_content = (TextView) findViewById(R.id.text_content);

        // LiveData hands its latest value to a new observer, so after a rotation the text view
        // shows the last result again.
        userModel.test_live_data.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                text_content.setText(s);
            }
        });

        findViewById(R.id.demo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                test_http();
            }
        });

        findViewById(R.id.get_captcha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_captcha();
            }
        });

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        findViewById(R.id.get_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bare host with no scheme, passed together with the stored cookies to
                // X5WebviewCookie.
                String url = "healthapp.example";
                CookiePersistor sharedPrefsCookiePersistor = new SharedPrefsCookiePersistor(DemoHttpActivity.this);
                // Cookies are copied before the request starts, and the text view is filled later
                // by the observer.
                X5WebviewCookie.initCookie(DemoHttpActivity.this, url, sharedPrefsCookiePersistor);
                userModel.test_http();
            }
        });

        findViewById(R.id.hybrid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://web-dev.healthapp.example/app/health/clinic/appoint";
                // A development-host page; test_http opens a different address through the same
                // activity.
                HybridWebViewActivity.startActivity(DemoHttpActivity.this, url);
            }
        });
    }

    private void login() {
        userModel.login();
    }

    private void get_captcha() {
    }

    private void test_http() {
        String url = "http://demo-cdn.example/index_android.html";
        HybridWebViewActivity.startActivity(this, url);
    }
}
