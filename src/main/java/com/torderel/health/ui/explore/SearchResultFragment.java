/*
 * Shows the results for one search keyword as two swipeable tabs. Each tab is a SearchListFragment
 * created with its tab position as the index and the same keyword. The keyword arrives through the
 * arguments set by getInstance and is read in initView. initView also binds the views, sets the
 * pager adapter and builds the tab strip. ViewPagerHelper ties the strip's titles and underline to
 * the pager, so swiping moves the indicator and tapping a title switches the page.
 */
package com.torderel.health.ui.explore;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseFragment;
import com.torderel.health.R;
import com.torderel.health.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchResultFragment extends BaseFragment {

    @BindView(R.id.search_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.search_view_pager)
    ViewPager mViewPager;

    /**
     * Tab order matters: position 0 becomes index 0, which SearchListFragment treats as articles,
     * and position 1 becomes products. The pager and the navigator both take their counts from
     * this array, so they stay in step.
     */
    private String[] mTabTitles = new String[]{"文章", "产品"};
    private CommonNavigator mNavigator;
    private Unbinder unbinder;

    private String mKey;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_search_result;
    }

    public static SearchResultFragment getInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because mViewPager and mIndicator are used below.
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKey = bundle.getString("key");
        }
        // The child fragment manager makes the list fragments belong to this fragment. getItem is
        // called only when a page's fragment must be created, and mKey is read at that moment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SearchListFragment.getInstance(position, mKey);
            }

            @Override
            public int getCount() {
                return mTabTitles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        });

        // The navigator builds one title view per tab plus a shared indicator from the adapter
        // below.
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTabTitles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#CC2F2929"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#EB6153"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                // The first title gets 16dp on its left and 20dp on its right; every other title
                // gets 20dp on both sides.
                if (index == 0) {
                    simplePagerTitleView.setPadding(ScreenUtils.dp2px(16), 0, ScreenUtils.dp2px(20), 0);
                } else {
                    simplePagerTitleView.setPadding(ScreenUtils.dp2px(20), 0, ScreenUtils.dp2px(20), 0);
                }
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so this listener keeps the tab it was built for; tapping
                        // jumps the pager to that page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 30dp width set below instead of sizing
                // it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 30));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The different start and end interpolators make the line's two ends move at
                // different rates during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#EB6153"));
                return indicator;
            }
        });
        mIndicator.setNavigator(mNavigator);
        // Forwards pager scroll and selection events to the indicator so both stay in step.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in initView; unbinder is set there, so initView must have run
        // before this.
        unbinder.unbind();
    }
}
