/*
 * Splash screen: starts MTA statistics, then checks a cached splash ad and either moves on or
 * shows the ad with a skip countdown. A single Rx chain reads the ad JSON from preferences and
 * emits either an empty string or the cover URL. After a 2 s delay it decides on the main thread,
 * and for an ad it counts 3 down to 0 before navigating. navigate clears compositeDisposable,
 * which holds the chain's subscription, so a skip tap and the countdown end do not both route
 * onward. It sends the first launch to GuideActivity and later launches to HomeActivity.
 */
package com.torderel.health.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.entity.user.AdDetail;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.utils.DateUtils;
import com.torderel.utils.LogDebug;
import com.torderel.utils.PrefUtils;
import com.google.gson.Gson;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * splash界面
 */

public class SplashActivity extends BaseActivity {
    /**
     * App key handed to StatService.startStatService.
     */
    private static final String MTAKey = "YOUR_MTA_APP_KEY";

    @BindView(R.id.img_adv)
    ImageView imgAdv;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    private Unbinder unbinder;
    /**
     * This holds the splash chain's subscription, so navigate and onDestroy can cancel it.
     */
    CompositeDisposable compositeDisposable;

    /**
     * The skip label routes onward at once, and because navigate clears the subscription, the
     * countdown cannot navigate again.
     */
    @OnClick(R.id.tv_jump)
    void onClick() {
        navigate();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        compositeDisposable = new CompositeDisposable();
        startMTAService();

        // This source emits one value: an empty string for "no ad" or the ad's cover URL.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String splashAdvJson = PrefUtils.getString(SplashActivity.this, "adv_splash");
                // Saved text that is empty or shorter than 5 characters counts as no ad and is not
                // parsed.
                if (!splashAdvJson.equals("") && splashAdvJson.length() >= 5) {
                    AdDetail advDetail = new Gson().fromJson(splashAdvJson, AdDetail.class);

                    Date start = DateUtils.parseDate(advDetail.getStartTime());
                    Date end = DateUtils.parseDate(advDetail.getEndTime());
                    Date now = new Date();

                    // The ad is shown only when start < now < end, strictly. A time exactly at the
                    // start or end, or outside the window, yields "".
                    if (!now.before(end) || !now.after(start)) {
                        e.onNext("");
                    } else {
                        e.onNext(advDetail.getCover());
                        // Preloading warms Glide's cache during the 2 s delay, so the image can
                        // appear quickly when shown.
                        Glide.with(SplashActivity.this).load(advDetail.getCover()).preload();
                    }
                } else {
                    e.onNext("");
                }

            }
        }).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // With no ad, navigation happens right after the 2 s delay. Otherwise the skip
                // label and the image are made visible.
                if (s.equals("")) {
                    navigate();
                } else {
                    tvJump.setVisibility(View.VISIBLE);
                    imgAdv.setVisibility(View.VISIBLE);
                    Glide.with(SplashActivity.this).load(s).into(imgAdv);
                }
            }
        }).flatMap(new Function<String, ObservableSource<Long>>() {
            @Override
            public ObservableSource<Long> apply(String s) throws Exception {
                // The emitted string is ignored here; it only starts a one-second ticker.
                return Observable.interval(1, TimeUnit.SECONDS);
            }
        }).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long aLong) {
                // Ticks 0, 1, 2 and 3 become 3, 2, 1 and 0, and take(4) completes after the 0.
                // This makes the ad stay about 4 s before onComplete navigates.
                return 3 - aLong.intValue();
            }
        }).take(4).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Added to the composite so clear() in navigate or onDestroy disposes the chain.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Integer o) {
                tvJump.setText(o + "s 跳过");
            }

            @Override
            public void onError(Throwable e) {
                // Any failure, such as bad JSON or an unparsable date, still leads on, so the
                // splash does not stall.
                navigate();
            }

            @Override
            public void onComplete() {
                navigate();
            }
        });
    }

    private void navigate() {
        // Clearing first keeps a running countdown from calling navigate a second time.
        compositeDisposable.clear();
        boolean isInit = PrefUtils.getBoolean(this, "first_init");
        // Once first_init is true, the app goes home. Otherwise the flag is saved and the guide is
        // shown, so the guide only appears until the flag is stored.
        if (isInit) {
            turnToActivity(HomeActivity.class, true);
        } else {
            PrefUtils.putBoolean(this, "first_init", true);
            turnToActivity(GuideActivity.class, true);
        }
    }

    private void startMTAService() {
        try {
            String version = "3.4.7";
            // A failure here is only logged, and the launch goes on.
            StatService.startStatService(this, MTAKey, version);
            LogDebug.d("MTA初始化成功");
        } catch (MtaSDkException e) {
            LogDebug.d("MTA初始化失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Disposing here stops a pending countdown from navigating after the activity is gone.
        compositeDisposable.clear();
    }
}
