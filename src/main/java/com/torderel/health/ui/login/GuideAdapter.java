/*
 * Pages through a fixed list of ImageViews, one per position. The list is kept by reference, so
 * any change to it needs notifyDataSetChanged.
 */
package com.torderel.health.ui.login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One guide image per page.
 */
public class GuideAdapter extends PagerAdapter {

    private List<ImageView> mViews;

    public GuideAdapter(List<ImageView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removal is required because the same ImageView is added again when its page
        // returns, and a view that still has a parent cannot be added twice.
        container.removeView((View) object);
    }
}
