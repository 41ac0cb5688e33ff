/*
 * Binds SplashActivity's image view and the tv_jump text, and makes a tap on that text call the
 * activity's onClick with no argument. Unbind nulls both fields, detaches the one listener and
 * refuses a second call.
 */
package com.torderel.health.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

/**
 * Binds SplashActivity's views and clicks; unbind clears the views and clicks.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewTvJump;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.imgAdv = Utils.findRequiredViewAsType(source, R.id.img_adv, "field 'imgAdv'", ImageView.class);
    // tv_jump is found as a plain view first, so the same instance can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = Utils.castView(view, R.id.tv_jump, "field 'tvJump'", TextView.class);
    viewTvJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener is debounced: a quick second tap that comes before the first is handled is
        // dropped.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdv = null;
    target.tvJump = null;

    viewTvJump.setOnClickListener(null);
    viewTvJump = null;
  }
}
