/*
 * Binds HongBaoFragment's eight view fields and its two click handlers to the views in a given
 * root, and undoes that in unbind. ButterKnife.bind in the fragment's initView creates it, and the
 * returned Unbinder is what onDestroy later calls.
 */
package com.torderel.health.ui.hongbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HongBaoFragment_ViewBinding implements Unbinder {
  private HongBaoFragment target;

  private View getCashView;

  private View ruleView;

  @UiThread
  public HongBaoFragment_ViewBinding(HongBaoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // mismatch fails at bind time rather than later as a null field.
    target.tvYuanQi = Utils.findRequiredViewAsType(source, R.id.tv_yuanqi, "field 'tvYuanQi'", TextView.class);
    target.tvHongBao = Utils.findRequiredViewAsType(source, R.id.tv_hongbao, "field 'tvHongBao'", TextView.class);
    target.rvHongBao = Utils.findRequiredViewAsType(source, R.id.rv_hongbao, "field 'rvHongBao'", RecyclerView.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
    target.rvMall = Utils.findRequiredViewAsType(source, R.id.rv_mall, "field 'rvMall'", RecyclerView.class);
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgBgTemp = Utils.findRequiredViewAsType(source, R.id.img_bg_temp, "field 'imgBgTemp'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The clickable views are kept so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_get_cash, "method 'onClick'");
    getCashView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap on tv_get_cash or tv_rule reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'onClick'");
    ruleView = view;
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
    HongBaoFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYuanQi = null;
    target.tvHongBao = null;
    target.rvHongBao = null;
    target.rvTask = null;
    target.rvMall = null;
    target.imgBg = null;
    target.imgBgTemp = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops their reference to the fragment.
    getCashView.setOnClickListener(null);
    getCashView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
  }
}
