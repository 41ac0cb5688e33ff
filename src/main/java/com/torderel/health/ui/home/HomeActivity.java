/*
 * Runs the home screen, where a bottom navigation bar drives a view pager of tab fragments, and
 * tab 2 asks for login when the user is not logged in. On creation it registers with EventBus,
 * builds the views, refreshes the cached splash ad in preferences and checks location and storage
 * permissions. Location tracking starts only when all of those permissions are granted. Each
 * location fix is turned into a lowercase pinyin city key, and the weather for that key is
 * fetched, kept for getWeatherInfo and posted as a WeatherSuccess event. TabChange events switch
 * tabs from other screens, and the back key needs two presses within two seconds to quit.
 */
package com.torderel.health.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.TabChange;
import com.torderel.health.entity.eventbus.WeatherSuccess;
import com.torderel.health.entity.life.WeatherInfo;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.BaseRestDao;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.manager.MyFragment;
import com.torderel.health.view.NoScrollViewPager;
import com.torderel.utils.LogDebug;
import com.torderel.utils.PrefUtils;
import com.torderel.utils.ToastUtils;
import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements TencentLocationListener {
    private AHBottomNavigation bottomNavigation;
    private NoScrollViewPager viewPager;
    private AHBottomNavigationAdapter navigationAdapter;
    private HomeFragmentAdapter pagerAdapter;
    private TencentLocationManager mLocationMg;
    /**
     * mWeatherInfo holds the last formatted weather line and mCity the last city reported by a
     * location fix; both are written only on the main looper.
     */
    private String mWeatherInfo, mCity;
    /**
     * Time of the last back press. Starting at 0 makes the first press always show the toast.
     */
    private long exitTime = 0;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mContext = this;

        //注册EventBus
        EventBus.getDefault().register(this);

        // Obtained before any location request so that initLocation can use it and onDestroy can
        // remove updates from it.
        mLocationMg = TencentLocationManager.getInstance(this);
        initView();

        //更新启动广告页
        updateAdvSplash();
        // Runs after initView, so a location fix delivered later finds the views ready.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index 3 is treated as MyFragment's tab; its data is reloaded each time this activity
        // resumes while that tab is selected.
        if (bottomNavigation.getCurrentItem() == 3) {
            MyFragment currentFragment = (MyFragment) pagerAdapter.getCurrentFragment();
            if (currentFragment != null) {
                currentFragment.loadAndSet();
            }
        }
    }

    /**
     * 更新启动广告页
     */
    private void updateAdvSplash() {
        // Fetches the latest ad detail (argument 2) and keeps the subscription with addDisposable.
        addDisposable(UserDao.getLastAdDetail(2)
                .subscribeWith(new HttpResultObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // An empty string response clears the cached splash ad. Any other payload
                        // is serialised to JSON and written only when it differs from the stored
                        // copy.
                        if (data instanceof String && data.equals("")) {
                            PrefUtils.putString(getApplicationContext(), "adv_splash", "");
                        } else {
                            String s = new Gson().toJson(data);
                            String adv_splash = PrefUtils.getString(HomeActivity.this, "adv_splash");
                            if (!s.equals(adv_splash)) {
                                PrefUtils.putString(getApplicationContext(), "adv_splash", s);
                            }
                        }
                    }
                }));
    }

    /**
     * If both permission groups are already held, location starts at once. Otherwise they are
     * requested, and only a full grant (isAll) starts location. A partial grant leaves location
     * off, and a permanent refusal opens the system settings page.
     */
    private void checkPermission() {
        // 判断相应的权限是否被授予
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE, Permission.Group.LOCATION)) {
            // 已经申请过权限，做想做的事
            LogDebug.e("已经获取到权限，不需要再次申请了");
            initLocation();
        } else {
            // 没有申请过权限，现在去申请
            LogDebug.e("还没有获取到权限或者部分权限未授予");
            XXPermissions.with(this)
                    .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                    .permission(Permission.Group.LOCATION, Permission.Group.STORAGE)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                LogDebug.e("获取权限成功");
                                initLocation();
                            } else {
                                LogDebug.e("获取权限成功，部分权限未正常授予");
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            if (quick) {
                                LogDebug.e("被永久拒绝授权，请手动授予权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.gotoPermissionSettings(HomeActivity.this);
                            } else {
                                LogDebug.e("获取权限失败");
                            }
                        }
                    });
        }
    }

    /**
     * Runs on the main thread because it changes the selected tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChangeEvent(TabChange change) {
        bottomNavigation.setCurrentItem(change.getTab());
        // Only the "my_order" value opens the order list web page, on top of the newly selected
        // tab.
        if (!change.getNextPage().equals("") && change.getNextPage().equals("my_order")) {
            String uri = "https://web.example/rapp/health/myorder?type=1,2,3,4,5";
            HybridWebViewActivity.startActivity(this, uri, "我的订单");
        }
    }

    /**
     * Returns "" until the first weather request succeeds.
     */
    public String getWeatherInfo() {
        return mWeatherInfo == null ? "" : mWeatherInfo;
    }

    private void initLocation() {
        // 每分钟更新一次，请求级别 3
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(60 * 1000)
                .setAllowGPS(true)
                .setQQ("10001")
                .setRequestLevel(3);
        // Updates are delivered on the main looper, so onLocationChanged and the weather fields
        // are handled on the UI thread until onDestroy removes them.
        mLocationMg.requestLocationUpdates(request, this, getMainLooper());
    }

    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        bottomNavigation = findViewById(R.id.bottom_navigation);

        // 使用所有的fragment 与viewpager 进行绑定
        pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(3);

        // Bottom Navigation Items
        navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.bottom_navigation_menu);
        navigationAdapter.setupWithBottomNavigation(bottomNavigation);

        bottomNavigation.setTranslucentNavigationEnabled(true);
        // The listener must be set before setCurrentItem(0) below, so that every selection passes
        // through the login check.
        bottomNavigation.setOnTabSelectedListener(new BottomTabSelectedListener());

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottomNavigation.setAccentColor(getResources().getColor(R.color.theme_color));

        bottomNavigation.setCurrentItem(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Removing location updates stops callbacks to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        if (mLocationMg != null) {
            mLocationMg.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // The "市" suffix is stripped and the rest is converted to pinyin with no separator and
        // lowercased, e.g. "北京市" → "北京" → "BEIJING" → "beijing".
        mCity = tencentLocation.getCity();
        String mLetter = Pinyin.toPinyin(mCity.replace("市", ""), "").toLowerCase();
        BaseRestDao.getWeatherInfo(mLetter)
                .subscribe(new HttpResultObserver<WeatherInfo>() {
                    @Override
                    protected void onSuccess(WeatherInfo data) {
                        if (data != null) {
                            // Builds "city, temperature℃, weather", e.g. "北京, 25℃, 晴". The same
                            // text is stored and posted.
                            mWeatherInfo = mCity + ", " + data.getNowTemperature() + "℃, " + data.getWeather();
                            EventBus.getDefault().post(new WeatherSuccess(mCity + ", " + data.getNowTemperature() + "℃, " + data.getWeather()));
                        }
                    }
                });
    }

    /**
     * Status changes of the location providers are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to exit() and super is not called for it. All other keys fall through
        // to the default handling.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }

        return flag;
    }

    public void exit() {
        // Example: with exitTime 0, the first press shows the toast and records the time. A second
        // press 1500 ms later is within 2000 ms, so the activity finishes and the process exits. A
        // press 2500 ms later would show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.makeText(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Returning false leaves the pager on its current page and starts login. Returning true moves
     * the pager without animation.
     */
    private class BottomTabSelectedListener implements AHBottomNavigation.OnTabSelectedListener {
        @Override
        public boolean onTabSelected(int position, boolean wasSelected) {
            // 判断当前模块如果需要再想进入则进行登陆拦截
            if (position == 2 && !LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().login();
                return false;
            }

            // Show the selected page frame
            viewPager.setCurrentItem(position, false);
            // Rebuilds the options menu for the newly shown page.
            invalidateOptionsMenu();
            return true;
        }
    }
}
