/*
 * Runs the small floating video window that PIPManager shows and shares across screens. Tapping
 * anywhere on the window reopens the activity class PIPManager holds, and the close button stops
 * the window and resets the manager. A loading spinner follows the player state. Touch handling
 * keeps the parent from taking the gesture until the finger moves past the system touch slop, and
 * then hands it back.
 */
package com.torderel.health.view.video;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import com.torderel.health.R;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class FloatController extends GestureVideoController {

    /**
     * Position of the last ACTION_DOWN. ACTION_MOVE measures distance from this point.
     */
    private float downX;
    private float downY;


    /**
     * Stays null until initView runs, and setPlayState uses it without a check.
     */
    private ProgressBar proLoading;

    public FloatController(@NonNull Context context) {
        super(context);
    }

    public FloatController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_float_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        controllerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no activity class stored, a tap does nothing.
                if (PIPManager.getInstance().getActClass() != null) {
                    Intent intent = new Intent(getContext(), PIPManager.getInstance().getActClass());

                    // Android requires NEW_TASK when it starts an activity from a context that may
                    // not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });

        controllerView.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the window first, then clears the manager's state.
                PIPManager.getInstance().stopFloatWindow();
                PIPManager.getInstance().reset();
            }
        });

        proLoading = controllerView.findViewById(R.id.loading);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The spinner shows only while preparing or buffering; every other state hides it.
        switch (playState) {
            case IjkVideoView.STATE_PREPARING:
            case IjkVideoView.STATE_BUFFERING:
                proLoading.setVisibility(VISIBLE);
                break;
            default:
                proLoading.setVisibility(GONE);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture at touch-down so the parent cannot take it before movement is
                // measured.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getX() - downX);
                float moveY = Math.abs(ev.getY() - downY);
                // Either axis alone can pass the slop. With a slop of 24px, a move from (100,100)
                // to (110,130) gives moveY 30, which releases the gesture to the parent.
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() || moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;

        }
        // Every event still reaches the base controller, so its gestures and the click listeners
        // keep working.
        return super.dispatchTouchEvent(ev);
    }
}
