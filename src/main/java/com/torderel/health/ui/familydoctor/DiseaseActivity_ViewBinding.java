/*
 * Assigns DiseaseActivity's five @BindView fields from views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view. findRequiredViewAsType
 * fails when a view is missing or has the wrong type, and the given string names the field in that
 * failure.
 */
package com.torderel.health.ui.familydoctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.SideIndexBar;

public class DiseaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private DiseaseActivity target;

  @UiThread
  public DiseaseActivity_ViewBinding(DiseaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiseaseActivity_ViewBinding(DiseaseActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRvDisease = Utils.findRequiredViewAsType(source, R.id.rv_disease, "field 'mRvDisease'", RecyclerView.class);
    target.mIndexBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'mIndexBar'", SideIndexBar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.cl_empty_view, "field 'mEmptyView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so bindings can be released only once.
    this.target = null;

    target.mEtSearch = null;
    target.mRvDisease = null;
    target.mIndexBar = null;
    target.mTvOverlay = null;
    target.mEmptyView = null;
  }
}
