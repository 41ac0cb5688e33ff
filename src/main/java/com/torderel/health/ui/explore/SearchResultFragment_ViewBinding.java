/*
 * Connects SearchResultFragment to its layout: the constructor fills the indicator and view pager
 * fields, and unbind clears them once.
 */
package com.torderel.health.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torderel.health.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds SearchResultFragment's views; unbind clears the views.
 */
public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  @UiThread
  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException, with the field name, if the id is missing or has
    // another type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.search_indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.search_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // No listeners were set, so clearing the two fields is all unbind has to undo.
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
  }
}
