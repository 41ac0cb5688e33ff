/*
 * Connects SearchActivity to its layout. Three fields get required views and two clickable views
 * both call the activity's onClick. unbind clears fields and listeners once; a second call throws.
 */
package com.torderel.health.ui.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

/**
 * Binds SearchActivity's views and clicks; unbind clears the views and clicks.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewTitleLayout;

  private View viewTvCancel;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // For an activity the root is its decor view, so the ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Kept as a plain View, so no type check is made.
    target.stateBar = Utils.findRequiredView(source, R.id.status_bar, "field 'stateBar'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'editText'", EditText.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onClick'");
    viewTitleLayout = view;
    // Both this view and the cancel view go to the same onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any further unbind now throws, which keeps the listeners below from being cleared twice.
    this.target = null;

    target.stateBar = null;
    target.editText = null;
    target.flContent = null;

    // The listeners hold the activity; removing them keeps the views from holding it after unbind.
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
