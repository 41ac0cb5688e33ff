/*
 * Finds LoginActivity's phone input and login button in a view tree. Taps on that button and on
 * img_black, img_wechat_login and ll_protocol go to the activity's single onClick, each passing
 * the tapped view. Two views become fields; all four tapped views are kept here only so that
 * unbind can detach their listeners. Unbind nulls the fields, detaches the four listeners and
 * throws if it runs again.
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
 * Binds LoginActivity's views and clicks; unbind clears the views and clicks.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtnPhoneLogin;

  private View viewImgBlack;

  private View viewImgWechatLogin;

  private View viewLlProtocol;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view covers the whole window, so the lookups reach every view placed by
    // setContentView, which must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", FalshEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_phone_login, "field 'btnLogin'", Button.class);
    viewBtnPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view bound only for clicks needs no field on the activity; the copy kept here is what
    // unbind later uses.
    view = Utils.findRequiredView(source, R.id.img_black, "method 'onClick'");
    viewImgBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wechat_login, "method 'onClick'");
    viewImgWechatLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_protocol, "method 'onClick'");
    viewLlProtocol = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.btnLogin = null;

    // Each listener holds the activity, so detaching them lets the activity be released even while
    // these views are still referenced elsewhere.
    viewBtnPhoneLogin.setOnClickListener(null);
    viewBtnPhoneLogin = null;
    viewImgBlack.setOnClickListener(null);
    viewImgBlack = null;
    viewImgWechatLogin.setOnClickListener(null);
    viewImgWechatLogin = null;
    viewLlProtocol.setOnClickListener(null);
    viewLlProtocol = null;
  }
}
