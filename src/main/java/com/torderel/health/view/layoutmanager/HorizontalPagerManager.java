package com.torderel.health.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Horizontal pages, space pixels apart, the current one centred with its neighbours at the sides.
 */
public class HorizontalPagerManager extends ViewPagerLayoutManager {

    public HorizontalPagerManager(Context context, int space) {
        super(space);
        setOrientation(RecyclerView.HORIZONTAL);
    }
}
