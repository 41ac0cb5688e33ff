/*
 * Connects ExploreFragment to its layout. The constructor looks up each view under source, stores
 * the indicator and pager in the fragment's fields and routes search-area clicks to the fragment's
 * onClick. unbind undoes this once; a second call throws.
 */
package com.torderel.health.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.NoScrollViewPager;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds ExploreFragment's views and clicks; unbind clears the views and clicks.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  private View viewSearchLayout;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field, when the id is missing or the view is of
    // another type.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_article, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_article, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_layout, "method 'onClick'");
    viewSearchLayout = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the already-cleared check.
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    // The listener holds the fragment, so removing it lets the fragment go while the view lives
    // on.
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
  }
}
