/*
 * Draws the inline player overlay: a thumbnail, a start button, a loading spinner and a replay
 * button. setPlayState turns each player state into visibility changes for these views. It also
 * reports play, pause, reset and finish to an optional OnStateChange listener. Public methods let
 * outside widgets, such as a progress bar, seek by thousandths of the duration, toggle pause,
 * replay and format times. They all go through the base class's mediaPlayer.
 */
package com.torderel.health.view.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torderel.health.R;
import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * 视频播放控制器
 */
public class VideoController extends GestureVideoController implements View.OnClickListener {

    private ProgressBar loadingProgress;

    private ImageView imgThumb;
    private ImageView imgReplay;
    private View startPlayButton;
    /**
     * Optional listener. Each call to it is null-checked, so no listener just means no callbacks.
     */
    private OnStateChange onStateChange;
    /**
     * Set and read only by outside callers. This class does not change its behavior based on the
     * value.
     */
    private boolean isDragging = false;

    public VideoController(@NonNull Context context) {
        this(context, null);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_controller;
    }

    @Override
    protected void initView() {
        super.initView();

        // These lookups must finish before any setPlayState call, because that method uses the
        // views without null checks.
        imgThumb = controllerView.findViewById(R.id.img_thumb);
        imgThumb.setOnClickListener(this);
        startPlayButton = controllerView.findViewById(R.id.v_start_play);
        startPlayButton.setOnClickListener(this);
        loadingProgress = controllerView.findViewById(R.id.loading);
        imgReplay = controllerView.findViewById(R.id.img_replay);
        imgReplay.setOnClickListener(this);
    }

    public ImageView getThumb() {
        return imgThumb;
    }

    @Override
    public void onClick(View v) {
        // The thumbnail and the start button both toggle pause and resume. Replay restarts the
        // player through retry.
        switch (v.getId()) {
            case R.id.img_replay:
                mediaPlayer.retry();
                break;
            case R.id.img_thumb:
            case R.id.v_start_play:
                doPauseResume();
                break;
        }
    }


    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case IjkVideoView.STATE_ERROR:
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                break;
            // Idle resets the listener's progress to zero with "00:00" labels. It brings back the
            // thumbnail and start button, as before first play.
            case IjkVideoView.STATE_IDLE:
                if (onStateChange != null) {
                    onStateChange.playProgress(0, 0, "00:00", "00:00");
                }
                loadingProgress.setVisibility(GONE);
                startPlayButton.setVisibility(VISIBLE);
                imgThumb.setVisibility(VISIBLE);
                imgReplay.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PREPARING:
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                imgReplay.setVisibility(GONE);
                break;
            // Only hides the start button. The spinner shown during preparing stays until playing
            // or buffered hides it.
            case IjkVideoView.STATE_PREPARED:
                startPlayButton.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PLAYING:
                // Playing is the only state that reports true. Paused reports false.
                if (onStateChange != null) {
                    onStateChange.playState(true);
                }
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                imgThumb.setVisibility(GONE);
                imgReplay.setVisibility(GONE);
                break;
            case IjkVideoView.STATE_PAUSED:
                if (onStateChange != null) {
                    onStateChange.playState(false);
                }
                // Pause shows the start button but leaves the thumbnail hidden, so the paused
                // frame stays visible.
                startPlayButton.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_PLAYBACK_COMPLETED:
                startPlayButton.setVisibility(GONE);
                imgReplay.setVisibility(VISIBLE);
                // Progress is zeroed before playFinish, so the listener sees cleared times when it
                // handles the finish.
                if (onStateChange != null) {
                    onStateChange.playProgress(0, 0, "00:00", "00:00");
                    onStateChange.playFinish();
                }
                break;
            case IjkVideoView.STATE_BUFFERING:
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(VISIBLE);
                break;
            case IjkVideoView.STATE_BUFFERED:
                startPlayButton.setVisibility(GONE);
                loadingProgress.setVisibility(GONE);
                break;
            default:
                break;
        }
    }


    public long getDuration() {
        return mediaPlayer.getDuration();
    }


    /**
     * Passing null removes the listener.
     */
    public void setStateChage(OnStateChange stateChage) {
        this.onStateChange = stateChage;
    }

    public void seekTo(int pos) {
        long duration = mediaPlayer.getDuration();
        // pos is in thousandths of the duration. Multiplying before dividing keeps precision: with
        // a duration of 200000 ms and pos 250, this gives 50000 ms. The integer division rounds
        // down.
        long newPosition = (duration * pos) / 1000L;
        mediaPlayer.seekTo((int) newPosition);
    }

    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }

    public boolean isDragging() {
        return isDragging;
    }

    public MediaPlayerControl getMediaPlayer(){
        return mediaPlayer;
    }

    /**
     * Formats with the base class's stringForTime.
     */
    public String stringToTime(int times) {
        return stringForTime(times);
    }

    public void pauseAndPlay() {
        doPauseResume();
    }


    public void replay() {
        mediaPlayer.retry();
    }


    /**
     * Callbacks fired from setPlayState.
     */
    public interface OnStateChange {
        void playState(boolean isPlay);

        /**
         * duration and position come before their formatted strings. This class only ever passes
         * zeros and "00:00".
         */
        void playProgress(int duration, int position, String currentTime, String totalTime);

        void playFinish();

    }

}
