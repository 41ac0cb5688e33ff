/*
 * Binds UserInfoActivity's views from a view tree. Ten views become fields: the status bar, the
 * title bar, the head image and its caption, five FalshEditView inputs and the sex text. Three
 * separate v_click_* views send taps to the activity's onClick with the tapped view. None of the
 * ten fields gets a listener here, and none of the three click views is a field. Unbind nulls the
 * ten fields, removes the three listeners and throws on a second call.
 */
package com.torderel.health.ui.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.FalshEditView;
import com.torderel.health.view.TitleBar;

/**
 * Binds UserInfoActivity's views and clicks; unbind clears the views and clicks.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewVClickHead;

  private View viewVClickSex;

  private View viewVClickYear;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // This view is bound with no cast because the field is a plain View; every other field is cast
    // to its declared type and throws IllegalStateException on a mismatch.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // Ids are looked up only within source, so the same img_user_head id in another screen's
    // layout does not clash with this one.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'imgHead'", ImageView.class);
    target.tvChangeHead = Utils.findRequiredViewAsType(source, R.id.tv_change_head, "field 'tvChangeHead'", TextView.class);
    target.fevName = Utils.findRequiredViewAsType(source, R.id.fev_name, "field 'fevName'", FalshEditView.class);
    target.fevGender = Utils.findRequiredViewAsType(source, R.id.fev_gender, "field 'fevGender'", FalshEditView.class);
    target.fevAge = Utils.findRequiredViewAsType(source, R.id.fev_age, "field 'fevAge'", FalshEditView.class);
    target.fevHeight = Utils.findRequiredViewAsType(source, R.id.fev_height, "field 'fevHeight'", FalshEditView.class);
    target.fevWeight = Utils.findRequiredViewAsType(source, R.id.fev_weight, "field 'fevWeight'", FalshEditView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // Taps reach onClick through these v_click_* views, not through the bound fields, so the field
    // views themselves get no listener here.
    view = Utils.findRequiredView(source, R.id.v_click_head, "method 'onClick'");
    viewVClickHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_sex, "method 'onClick'");
    viewVClickSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_click_year, "method 'onClick'");
    viewVClickYear = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.titleBar = null;
    target.imgHead = null;
    target.tvChangeHead = null;
    target.fevName = null;
    target.fevGender = null;
    target.fevAge = null;
    target.fevHeight = null;
    target.fevWeight = null;
    target.tvSex = null;

    viewVClickHead.setOnClickListener(null);
    viewVClickHead = null;
    viewVClickSex.setOnClickListener(null);
    viewVClickSex = null;
    viewVClickYear.setOnClickListener(null);
    viewVClickYear = null;
  }
}
