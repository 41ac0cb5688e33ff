/*
 * Service screen with a tab strip over a pager of product lists, one tab and one
 * ExploreListFragment per category fetched from the server. initView binds the views, then
 * initTabs creates the empty backing lists and the pager adapter, and initIndicator builds a
 * navigator that reads the same category list. initData's callback fills both lists in place and
 * notifies the pager adapter and the navigator, so it depends on the objects made in initView.
 * Selecting a page asks that page's fragment to load. getInstance hands out one static instance,
 * which onDestroy clears.
 */
package com.torderel.health.ui.explore;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseFragment;
import com.torderel.health.R;
import com.torderel.health.entity.explore.ExploreType;
import com.torderel.health.entity.explore.PackageType;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.ExploreDao;
import com.torderel.health.ui.base.BaseListFragment;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.ExploreClipPagerTitleView;
import com.torderel.health.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 服务界面
 *
 */
public class ExploreFragment extends BaseFragment {
    @BindView(R.id.indicator_article)
    MagicIndicator mIndicator;

    @BindView(R.id.view_pager_article)
    NoScrollViewPager mViewPager;

    private CommonNavigator mNavigator;
    private ExplorePagerAdapter mPagerAdapter;
    /**
     * Categories shown as tab titles. The pager adapter and the navigator read this same list
     * object, so it is changed in place and never replaced.
     */
    private List<PackageType> mPackageList;

    /**
     * One list fragment per category, kept at the same index as its entry in mPackageList.
     */
    private List<BaseListFragment> mFragmentList;

    /**
     * Created on the first call and reused for every later call until it is destroyed.
     */
    private static ExploreFragment instance = null;

    /**
     * Returns the stored instance, or creates one when none is stored or after onDestroy has
     * cleared it.
     */
    public static ExploreFragment getInstance() {
        if (instance == null) {
            instance = new ExploreFragment();
        }
        return instance;
    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_explore;
    }

    private Unbinder unbinder;

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        initTabs();
        initIndicator();
    }

    @Override
    protected void initData() {
        ExploreDao.category_list().subscribeWith(new HttpResultObserver<ExploreType>() {
            @Override
            protected void onSuccess(ExploreType packageTypes) {
                // Both lists are cleared before refilling, so a repeated response replaces the
                // tabs instead of adding to them.
                mPackageList.clear();
                mFragmentList.clear();
                mPackageList.addAll(packageTypes.getTypeList());
                for (PackageType type : packageTypes.getTypeList()) {
                    // Each category's value becomes the type id that its list fragment loads.
                    mFragmentList.add(ExploreListFragment.newInstance(type.getValue()));
                }
                mPagerAdapter.recreateItems(mFragmentList, packageTypes.getTypeList());
                // The navigator is notified separately because it reads mPackageList through its
                // own adapter.
                mNavigator.notifyDataSetChanged();
                // Setting the limit to the page count keeps every category fragment alive once it
                // is created; with 4 categories the limit is 4.
                mViewPager.setOffscreenPageLimit(mFragmentList.size());
            }
        });
    }

    private void initIndicator() {
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setSkimOver(true);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from mPackageList, so the strip shows no titles until the
                // categories arrive.
                return mPackageList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ExploreClipPagerTitleView clipPagerTitleView = new ExploreClipPagerTitleView(context);
                clipPagerTitleView.setText(mPackageList.get(index).getName());

                clipPagerTitleView.setTextColor(Color.parseColor("#4c2F2929"));
                clipPagerTitleView.setClipColor(Color.parseColor("#2F2929"));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes a title tap jump to that tab's page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                // The first title gets 10dp of right padding and the last gets 10dp of left
                // padding. With a single category both checks match, and because setPadding
                // replaces all four values only the left padding remains.
                if (index == 0) {
                    clipPagerTitleView.setPadding(0, 0, ScreenUtils.dp2px(10.0F), 0);
                }
                if (index == mPackageList.size() - 1) {
                    clipPagerTitleView.setPadding(ScreenUtils.dp2px(10.0F), 0, 0, 0);
                }
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        mIndicator.setNavigator(mNavigator);
        // Binding forwards pager scrolls and page selections to the indicator, so the strip
        // follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * 实例化Tabs
     */
    private void initTabs() {
        mPackageList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mPagerAdapter = new ExplorePagerAdapter(getChildFragmentManager(), mFragmentList, mPackageList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position indexes mFragmentList, which matches the pager pages because
                // both are filled from the same category list.
                mFragmentList.get(position).prepareLoadData(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.search_layout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_layout:
                turnToActivity(SearchActivity.class, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Clearing the static instance makes the next getInstance call build a new fragment.
        instance = null;
    }
}
