package com.torderel.health.view;

import android.content.Context;

import com.torderel.health.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * Explore tab title: a clip title with 10dp on each side, so neighbouring tabs keep apart.
 * ExploreFragment trims the outer side of the first and last tab.
 */
public class ExploreClipPagerTitleView extends ClipPagerTitleView {

    public ExploreClipPagerTitleView(Context context) {
        super(context);
        int padding = ScreenUtils.dp2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }
}
