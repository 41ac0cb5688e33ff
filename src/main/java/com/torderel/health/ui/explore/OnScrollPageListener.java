/*
 * Callback that receives which page to scroll to and whether the move is immediate.
 */
package com.torderel.health.ui.explore;

/**
 * 左右滑动页面时，位移页面监听者
 */

public interface OnScrollPageListener {
    void onScrollPage(int whichPage, boolean immediate);
}
