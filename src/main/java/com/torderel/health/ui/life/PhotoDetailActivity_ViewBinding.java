/*
 * Connects PhotoDetailActivity to its layout. The constructor looks up every view under source,
 * fills five fields and sends clicks from seven views to the activity's single onClick. unbind
 * clears the fields and removes all seven listeners, and it may run only once.
 */
package com.torderel.health.ui.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;

/**
 * Binds PhotoDetailActivity's views and clicks; unbind clears the views and clicks.
 */
public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  private View viewTvComment;

  private View viewVComment;

  private View viewTvDownload;

  private View viewTvShare;

  private View viewVShare;

  private View viewVDownload;

  private View viewVDetailBack;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // The decor view holds the whole window, so this form suits an activity that has already set
    // its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(final PhotoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // This view is both a field and a click target: it is looked up once, castView checks its type
    // for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    // Each listener is a debouncing one, so a second tap before the main thread's next posted task
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor argument, not the field, so the listener still reaches
        // the activity after unbind clears the field; removing the listener in unbind is what
        // stops it.
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The v_ views are not stored in the activity, only kept here so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.v_comment, "method 'onClick'");
    viewVComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Download, share and back below all call the same onClick, which must branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    viewTvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_share, "method 'onClick'");
    viewVShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_download, "method 'onClick'");
    viewVDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_detail_back, "method 'onClick'");
    viewVDetailBack = view;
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
    PhotoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here a second unbind throws instead of clearing the fields again.
    this.target = null;

    // Only the five stored fields are cleared in the activity; views that are just click targets
    // stay unknown to it.
    target.viewPager = null;
    target.tvCurrent = null;
    target.tvTotal = null;
    target.tvComment = null;
    target.tvContent = null;

    // Removing the listeners drops the references they hold to the activity.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewVComment.setOnClickListener(null);
    viewVComment = null;
    viewTvDownload.setOnClickListener(null);
    viewTvDownload = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewVShare.setOnClickListener(null);
    viewVShare = null;
    viewVDownload.setOnClickListener(null);
    viewVDownload = null;
    viewVDetailBack.setOnClickListener(null);
    // After this the binding holds no views and no activity.
    viewVDetailBack = null;
  }
}
