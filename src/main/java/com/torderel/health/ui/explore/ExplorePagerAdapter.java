/*
 * Pages the category list fragments. getItem and getCount read mFragments, and recreateItems swaps
 * in a new list, then notifyDataSetChanged.
 */
package com.torderel.health.ui.explore;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.torderel.health.entity.explore.PackageType;
import com.torderel.health.ui.base.BaseListFragment;

import java.util.List;

/**
 * One product list page per category; ExploreFragment's navigator shows the tab titles.
 */
public class ExplorePagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseListFragment> mFragments;

    public ExplorePagerAdapter(FragmentManager fm, List<BaseListFragment> fragments, List<PackageType> types) {
        super(fm);
        mFragments = fragments;
    }

    /**
     * Swaps in new pages; the pages shown before are dropped.
     */
    public void recreateItems(List<BaseListFragment> fragments, List<PackageType> types) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below mFragments.size(), the count the pager was given.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop every page on notifyDataSetChanged and ask getItem
        // again, so recreateItems shows the new fragments even where positions are unchanged.
        return POSITION_NONE;
    }
}
