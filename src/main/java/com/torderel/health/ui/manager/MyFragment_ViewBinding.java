/*
 * Binds MyFragment's views from the fragment's root view. Eight views become fields on the
 * fragment, and eleven views send taps to its onClick with the tapped view. Two of these, the user
 * head image and the user name text, are both a field and a click source; the other nine are kept
 * here only as click sources. Unbind nulls the eight fields, then detaches all eleven listeners,
 * and throws if called again.
 */
package com.torderel.health.ui.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

/**
 * Binds MyFragment's views and clicks; unbind clears the views and clicks.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null, and that null value is how a repeat call to unbind is detected.
   */
  private MyFragment target;

  /**
   * Each view-prefixed field holds a tapped view only so that unbind can detach its listener.
   */
  private View viewImgInfo;

  private View viewImgSetting;

  private View viewImgStateBar;

  private View viewTvMyFeedback;

  private View viewTvMyAbout;

  private View viewTvMyReserve;

  private View viewTvMyOrder;

  private View viewTvMyCollection;

  private View viewImgUserHead;

  private View viewTvUserName;

  private View viewTvClinic;

  /**
   * Only the root-view form exists here, since a fragment has no window of its own. The caller
   * passes the inflated layout, and every id must be inside it, or the lookup throws
   * IllegalStateException.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    target.tvSystemNum = Utils.findRequiredViewAsType(source, R.id.tv_system_num, "field 'tvSystemNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_my, "field 'scrollView'", NestedScrollView.class);
    // The view is found once as a plain view and then cast, so the same ImageView is stored and
    // also gets the listener; a view of another type at this id throws with the description.
    view = Utils.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'onClick'");
    target.imgUserHead = Utils.castView(view, R.id.img_user_head, "field 'imgUserHead'", ImageView.class);
    viewImgUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    viewTvUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four state views are for display only: each is bound to a field with no listener.
    target.tvStateContent = Utils.findRequiredViewAsType(source, R.id.tv_user_state_content, "field 'tvStateContent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_user_state, "field 'tvState'", TextView.class);
    target.imgStateBg = Utils.findRequiredViewAsType(source, R.id.img_state_bg, "field 'imgStateBg'", ImageView.class);
    target.imgStatePerson = Utils.findRequiredViewAsType(source, R.id.img_state_person, "field 'imgStatePerson'", ImageView.class);
    // From here on, the views are click sources only. Every listener forwards to the same onClick,
    // so the view argument is the only thing that tells these taps apart.
    view = Utils.findRequiredView(source, R.id.img_info, "method 'onClick'");
    viewImgInfo = view;
    // Debouncing listeners drop a tap that comes before a previous tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onClick'");
    viewImgSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_state_bar, "method 'onClick'");
    viewImgStateBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_feedback, "method 'onClick'");
    viewTvMyFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_about, "method 'onClick'");
    viewTvMyAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_reserve, "method 'onClick'");
    viewTvMyReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'onClick'");
    viewTvMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_collection, "method 'onClick'");
    viewTvMyCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clinic, "method 'onClick'");
    viewTvClinic = view;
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
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of target is used here because the field was already nulled to block a second
    // unbind.
    target.tvSystemNum = null;
    target.scrollView = null;
    target.imgUserHead = null;
    target.tvUserName = null;
    target.tvStateContent = null;
    target.tvState = null;
    target.imgStateBg = null;
    target.imgStatePerson = null;

    // Each detached listener held the fragment through its captured target, so after this these
    // views no longer keep the fragment reachable.
    viewImgInfo.setOnClickListener(null);
    viewImgInfo = null;
    viewImgSetting.setOnClickListener(null);
    viewImgSetting = null;
    viewImgStateBar.setOnClickListener(null);
    viewImgStateBar = null;
    viewTvMyFeedback.setOnClickListener(null);
    viewTvMyFeedback = null;
    viewTvMyAbout.setOnClickListener(null);
    viewTvMyAbout = null;
    viewTvMyReserve.setOnClickListener(null);
    viewTvMyReserve = null;
    viewTvMyOrder.setOnClickListener(null);
    viewTvMyOrder = null;
    viewTvMyCollection.setOnClickListener(null);
    viewTvMyCollection = null;
    viewImgUserHead.setOnClickListener(null);
    viewImgUserHead = null;
    viewTvUserName.setOnClickListener(null);
    viewTvUserName = null;
    viewTvClinic.setOnClickListener(null);
    viewTvClinic = null;
  }
}
