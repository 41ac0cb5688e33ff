/*
 * Wires FamilyDoctorFragment to its layout: the constructor looks up each view by id, stores it in
 * the fragment's field and attaches debounced click listeners to seven views. Every listener
 * forwards to the fragment's onClick, which switches on the view id. unbind reverses all of this
 * by nulling the fields and removing the listeners. It may run only once per binding.
 */
package com.torderel.health.ui.familydoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

public class FamilyDoctorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null marks the binding as already
   * cleared.
   */
  private FamilyDoctorFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener later.
   */
  private View viewImgAdvisory;

  private View viewImgQuest;

  private View viewImgAi;

  private View viewVSafeMore;

  private View viewTvSafeMore;

  private View viewTvVipMore;

  private View viewTvAdvisoryDoctor;

  @UiThread
  public FamilyDoctorFragment_ViewBinding(final FamilyDoctorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nsv_family, "field 'scrollView'", NestedScrollView.class);
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
    target.rvClinic = Utils.findRequiredViewAsType(source, R.id.rv_clinic, "field 'rvClinic'", RecyclerView.class);
    target.tvHealthApp = Utils.findRequiredViewAsType(source, R.id.tv_health_app, "field 'tvHealthApp'", TextView.class);
    target.tvClinic = Utils.findRequiredViewAsType(source, R.id.tv_clinic, "field 'tvClinic'", TextView.class);
    target.tvAi = Utils.findRequiredViewAsType(source, R.id.tv_ai, "field 'tvAi'", TextView.class);
    target.tvAdvisory = Utils.findRequiredViewAsType(source, R.id.tv_advisory, "field 'tvAdvisory'", TextView.class);
    target.tvQuest = Utils.findRequiredViewAsType(source, R.id.tv_quest, "field 'tvQuest'", TextView.class);
    target.tvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    target.rvSafe = Utils.findRequiredViewAsType(source, R.id.rv_safe, "field 'rvSafe'", RecyclerView.class);
    target.rvIntro = Utils.findRequiredViewAsType(source, R.id.rv_package_intro, "field 'rvIntro'", RecyclerView.class);
    target.tvVipType = Utils.findRequiredViewAsType(source, R.id.tv_my_vip_type, "field 'tvVipType'", TextView.class);
    target.imgMyDoctor = Utils.findRequiredViewAsType(source, R.id.img_my_doctor, "field 'imgMyDoctor'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_my_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.groupVip = Utils.findRequiredViewAsType(source, R.id.group_vip, "field 'groupVip'", Group.class);
    // Click targets are only looked up, not stored in the fragment, and the description names
    // onClick for the error message.
    view = Utils.findRequiredView(source, R.id.img_advisory, "method 'onClick'");
    viewImgAdvisory = view;
    // The debounced listener forwards the clicked view to onClick, which tells the targets apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_quest, "method 'onClick'");
    viewImgQuest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ai, "method 'onClick'");
    viewImgAi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_safe_more, "method 'onClick'");
    viewVSafeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safe_more, "method 'onClick'");
    viewTvSafeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vip_more, "method 'onClick'");
    viewTvVipMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advisory_doctor, "method 'onClick'");
    viewTvAdvisoryDoctor = view;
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
    FamilyDoctorFragment target = this.target;
    // Reading and clearing target first makes a second call fail here before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.rvPackage = null;
    target.rvClinic = null;
    target.tvHealthApp = null;
    target.tvClinic = null;
    target.tvAi = null;
    target.tvAdvisory = null;
    target.tvQuest = null;
    target.tvSafe = null;
    target.rvSafe = null;
    target.rvIntro = null;
    target.tvVipType = null;
    target.imgMyDoctor = null;
    target.tvDoctorName = null;
    target.groupVip = null;

    // Listeners are removed before the references are dropped, so the views keep no link back to
    // the fragment.
    viewImgAdvisory.setOnClickListener(null);
    viewImgAdvisory = null;
    viewImgQuest.setOnClickListener(null);
    viewImgQuest = null;
    viewImgAi.setOnClickListener(null);
    viewImgAi = null;
    viewVSafeMore.setOnClickListener(null);
    viewVSafeMore = null;
    viewTvSafeMore.setOnClickListener(null);
    viewTvSafeMore = null;
    viewTvVipMore.setOnClickListener(null);
    viewTvVipMore = null;
    viewTvAdvisoryDoctor.setOnClickListener(null);
    viewTvAdvisoryDoctor = null;
  }
}
