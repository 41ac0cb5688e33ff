/*
 * Binds NameActivity's name input and finish button from a view tree, and sends taps on the button
 * and on v_black to the activity's onClick with the tapped view. The finish button is found once
 * and then cast, so it is both a field and a click source; v_black is only a click source. Unbind
 * clears both fields and both listeners, and a second call throws IllegalStateException.
 */
package com.torderel.health.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.FalshEditView;

/**
 * Binds NameActivity's views and clicks; unbind clears the views and clicks.
 */
public class NameActivity_ViewBinding implements Unbinder {
  private NameActivity target;

  private View viewBtnFinsh;

  private View viewVBlack;

  @UiThread
  public NameActivity_ViewBinding(NameActivity target) {
    // The window's decor view is the lookup root. A missing id or a wrong type fails at once, with
    // a description that names the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameActivity_ViewBinding(final NameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", FalshEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_finsh, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btn_finsh, "field 'btnFinish'", Button.class);
    viewBtnFinsh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_black, "method 'onClick'");
    viewVBlack = view;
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
    NameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.btnFinish = null;

    viewBtnFinsh.setOnClickListener(null);
    viewBtnFinsh = null;
    viewVBlack.setOnClickListener(null);
    viewVBlack = null;
  }
}
