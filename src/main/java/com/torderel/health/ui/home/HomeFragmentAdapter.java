/*
 * Supplies the four home tabs to a ViewPager and records the page the pager makes primary. getItem
 * creates each tab's fragment; getCurrentFragment returns whatever setPrimaryItem last received.
 */
package com.torderel.health.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.torderel.health.ui.explore.ExploreFragment;
import com.torderel.health.ui.hongbao.HongBaoFragment;
import com.torderel.health.ui.life.LifeFragment;
import com.torderel.health.ui.manager.MyFragment;

/**
 * The four home tabs: 0 life, 1 explore, 2 red packets, 3 my. Remembers the page shown.
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    public HomeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet; after
        // that the existing one is reused.
        switch (position) {
            case 0:
                return new LifeFragment();
            case 1:
                return ExploreFragment.getInstance();
            case 2:
                return new HongBaoFragment();
            // Every position other than 0, 1 and 2 gets MyFragment; with a count of 4 that is only
            // position 3.
            default:
                return new MyFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Called when the pager settles on a page; until the first call getCurrentFragment returns
        // null.
        mCurrentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
