/*
 * Connects VideoActivity to its layout. The constructor looks up every view under source, fills
 * ten fields on the activity and routes clicks from eleven views to its one onClick. unbind clears
 * those fields, removes each of the eleven listeners and then refuses to run again.
 */
package com.torderel.health.ui.life;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torderel.health.R;
import com.torderel.health.view.video.VideoFrameLayout;

/**
 * Binds VideoActivity's views and clicks; unbind clears the views and clicks.
 */
public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null here means the bindings are gone.
   */
  private VideoActivity target;

  /**
   * Each of the following fields keeps one clicked view so unbind can remove its listener; none of
   * them is read elsewhere.
   */
  private View viewImgPlay;

  private View viewTvCollect;

  private View viewVCollect;

  private View viewVToFloat;

  private View viewVShare;

  private View viewVZan;

  private View viewVComment;

  private View viewTvShare;

  private View viewVDetailBack;

  private View viewTvZan;

  private View viewTvComment;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Looks up ids across the activity's whole window, so the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the field's name if the id is
    // missing or has another type.
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.video_frame_layout, "field 'playerContainer'", VideoFrameLayout.class);
    // The play image is a field and a click target; it is found once, type-checked by castView,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onClick'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    // Debouncing listener: after one click, more clicks are dropped until the main thread runs its
    // next posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the final constructor argument, so the activity stays reachable through this
        // listener until unbind removes it.
        target.onClick(p0);
      }
    });
    // Comment and like below follow the same lookup, cast and listener steps as the play image.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = Utils.castView(view, R.id.tv_zan, "field 'tvZan'", TextView.class);
    viewTvZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Seek bar and time labels are fields only and get no click handling here.
    target.videoProgress = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'videoProgress'", SeekBar.class);
    target.tvCurrTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Collect and like targets are stored as plain View, so findRequiredView is their only check
    // and no cast is made.
    view = Utils.findRequiredView(source, R.id.v_collect, "field 'vCollect' and method 'onClick'");
    target.vCollect = view;
    viewVCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_zan, "field 'vZan' and method 'onClick'");
    target.vZan = view;
    viewVZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here the views are click targets only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
    viewTvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Float, share, comment and back all go to the same onClick as the rest, which must branch on
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.v_to_float, "method 'onClick'");
    viewVToFloat = view;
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
    view = Utils.findRequiredView(source, R.id.v_comment, "method 'onClick'");
    viewVComment = view;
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
    // Last of the eleven click targets; unbind removes a listener for each of them.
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
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before any field is touched.
    this.target = null;

    // All ten fields set in the constructor are cleared, so the activity holds no views after
    // unbind.
    target.playerContainer = null;
    target.imgPlay = null;
    target.tvComment = null;
    target.tvZan = null;
    target.videoProgress = null;
    target.tvCurrTime = null;
    target.tvTotalTime = null;
    target.tvContent = null;
    target.vCollect = null;
    target.vZan = null;

    // Listener removal runs in declaration order, which differs from binding order; each field is
    // set to null right after its own removal.
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewTvCollect.setOnClickListener(null);
    viewTvCollect = null;
    viewVCollect.setOnClickListener(null);
    viewVCollect = null;
    viewVToFloat.setOnClickListener(null);
    viewVToFloat = null;
    viewVShare.setOnClickListener(null);
    viewVShare = null;
    viewVZan.setOnClickListener(null);
    viewVZan = null;
    viewVComment.setOnClickListener(null);
    viewVComment = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewVDetailBack.setOnClickListener(null);
    viewVDetailBack = null;
    viewTvZan.setOnClickListener(null);
    viewTvZan = null;
    viewTvComment.setOnClickListener(null);
    // After this the binding keeps no views and no link to the activity.
    viewTvComment = null;
  }
}
