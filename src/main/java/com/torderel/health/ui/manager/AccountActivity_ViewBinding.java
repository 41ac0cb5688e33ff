/*
 * Binds AccountActivity's phone and wechat text views, and sends taps on the ll_bind_phone and
 * ll_bind_wechat rows to the activity's onCLick, passing the tapped row. The two rows get no
 * fields on the activity; they are kept here only so that unbind can remove their listeners after
 * it nulls the text fields. Calling unbind a second time throws.
 */
package com.torderel.health.ui.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

/**
 * Binds AccountActivity's views and clicks; unbind clears the views and clicks.
 */
public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  private View viewLlBindPhone;

  private View viewLlBindWechat;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    // The description names the method, so a layout without this id fails with a message naming
    // onCLick.
    view = Utils.findRequiredView(source, R.id.ll_bind_phone, "method 'onCLick'");
    viewLlBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bind_wechat, "method 'onCLick'");
    viewLlBindWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvWechat = null;

    // Removing the listeners drops their hold on the activity; the two text fields were already
    // nulled above.
    viewLlBindPhone.setOnClickListener(null);
    viewLlBindPhone = null;
    viewLlBindWechat.setOnClickListener(null);
    viewLlBindWechat = null;
  }
}
