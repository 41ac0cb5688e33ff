/*
 * ButterKnife view binding for SimpleInfoActivity. The constructor finds each required view by id,
 * casts it into the activity's field, and wires the next and back views to the activity's onClick
 * through debouncing listeners. unbind reverses all of this and may run only once, because the
 * target is cleared on the first call.
 */
package com.torderel.health.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.DatePicker;
import com.torderel.health.view.RulerView;
import com.torderel.health.view.SexSelector;

public class SimpleInfoActivity_ViewBinding implements Unbinder {
  private SimpleInfoActivity target;

  private View viewBtnNext;

  private View viewImgBlack;

  @UiThread
  public SimpleInfoActivity_ViewBinding(SimpleInfoActivity target) {
    // The window's decor view is used as the root, so views anywhere in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleInfoActivity_ViewBinding(final SimpleInfoActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing or of another type, these lookups throw an exception that names the
    // field.
    target.heightRV = Utils.findRequiredViewAsType(source, R.id.height_ruler_view, "field 'heightRV'", RulerView.class);
    target.weightRV = Utils.findRequiredViewAsType(source, R.id.weight_ruler_view, "field 'weightRV'", RulerView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.sexSelector = Utils.findRequiredViewAsType(source, R.id.sex_selector, "field 'sexSelector'", SexSelector.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    // The view is kept so unbind can later detach its listener.
    viewBtnNext = view;
    // The debouncing wrapper drops taps that follow one another too closely, so onClick does not
    // fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_black, "method 'onClick'");
    viewImgBlack = view;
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
    SimpleInfoActivity target = this.target;
    // The target is nulled straight after this check, so a second unbind call fails here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heightRV = null;
    target.weightRV = null;
    target.datePicker = null;
    target.sexSelector = null;
    target.mScrollView = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewImgBlack.setOnClickListener(null);
    viewImgBlack = null;
  }
}
