/*
 * Finds CodeActivity's code entry view, next button and two tip texts in a view tree and assigns
 * them to the activity. Taps on the button, on the tv_code_tips text and on img_black go to the
 * activity's onClick with the tapped view. The constructor also reads the phone_tip and
 * countdown_tip strings into the activity. Unbind may run only once: it nulls the four view fields
 * and removes the three listeners, but leaves the two strings in place.
 */
package com.torderel.health.ui.login;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.VerificationCodeView;

/**
 * Binds CodeActivity's views, clicks and strings; unbind clears the views and clicks.
 */
public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  private View viewBtnPhoneLogin;

  private View viewImgBlack;

  private View viewTvCodeTips;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(final CodeActivity target, View source) {
    this.target = target;

    View view;
    target.codeView = Utils.findRequiredViewAsType(source, R.id.vc_code, "field 'codeView'", VerificationCodeView.class);
    // The button is looked up once and then cast, so one instance serves as both the btnNext field
    // and a click source; if the layout holds the wrong type here, the cast fails with this
    // description text.
    view = Utils.findRequiredView(source, R.id.btn_phone_login, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_phone_login, "field 'btnNext'", Button.class);
    viewBtnPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_phone_tip, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_tips, "field 'tvCodeTips' and method 'onClick'");
    target.tvCodeTips = Utils.castView(view, R.id.tv_code_tips, "field 'tvCodeTips'", TextView.class);
    viewTvCodeTips = view;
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

    // The strings come from the source view's context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.phoneTips = res.getString(R.string.phone_tip);
    target.countDownTips = res.getString(R.string.countdown_tip);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeView = null;
    target.btnNext = null;
    target.tvTips = null;
    target.tvCodeTips = null;

    // Clearing each listener breaks the link from the view back to the activity that the anonymous
    // listener holds.
    viewBtnPhoneLogin.setOnClickListener(null);
    viewBtnPhoneLogin = null;
    viewImgBlack.setOnClickListener(null);
    viewImgBlack = null;
    viewTvCodeTips.setOnClickListener(null);
    viewTvCodeTips = null;
  }
}
