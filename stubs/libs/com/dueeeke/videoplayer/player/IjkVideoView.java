// Stand-in for DKVideoPlayer 2.x com.dueeeke.videoplayer.player.IjkVideoView: a FrameLayout with a
// TextureView for the picture and the controller on top, playing a url through the AbstractPlayer
// of its PlayerConfig.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;

public class IjkVideoView extends FrameLayout implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /** The only player state here: no full-screen or tiny-screen mode. */
    public static final int PLAYER_NORMAL = 10;

    private final TextureView mRenderView;
    private Surface mSurface;
    private BaseVideoController mController;
    private PlayerConfig mPlayerConfig;
    private AbstractPlayer mPlayer;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    private int mVideoWidth;
    private int mVideoHeight;

    public IjkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public IjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mRenderView = new RenderView(context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        mPlayerConfig = playerConfig;
    }

    /** Only 5 (centre crop) is used, and the picture always covers this view that way. */
    public void setScreenScale(int screenScale) {
    }

    /** Replaces the controller on top of the picture; null leaves none. */
    public void setVideoController(BaseVideoController controller) {
        if (mController != null) {
            removeView(mController);
            mController.setMediaPlayer(null);
        }
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getCurrentPlayState() {
        return mPlayState;
    }

    public int getCurrentPlayerState() {
        return PLAYER_NORMAL;
    }

    /** Prepares the url and plays it once prepared; resumes a paused or finished play. */
    @Override
    public void start() {
        if (mPlayState == STATE_IDLE || mPlayState == STATE_ERROR) {
            startPrepare();
        } else if (isInPlaybackState()) {
            mPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mPlayer.isPlaying()) {
            mPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Goes on with a paused play. */
    public void resume() {
        if (mPlayState == STATE_PAUSED) {
            start();
        }
    }

    /** Stops and frees the player core; the url and config stay for a later start. */
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
        setPlayState(STATE_IDLE);
    }

    @Override
    public void retry() {
        release();
        startPrepare();
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isInPlaybackState() ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mPlayer.seekTo(pos);
        }
    }

    @Override
    public int getBufferPercentage() {
        return mPlayer != null ? mPlayer.getBufferedPercentage() : 0;
    }

    private boolean isInPlaybackState() {
        return mPlayer != null && mPlayState != STATE_ERROR && mPlayState != STATE_IDLE && mPlayState != STATE_PREPARING;
    }

    private void startPrepare() {
        if (mPlayer == null) {
            // Without setPlayerConfig, or with a config whose mAbstractPlayer is null, this throws
            // a NullPointerException. The library's view starts with a default PlayerConfig and
            // does not throw.
            mPlayer = mPlayerConfig.mAbstractPlayer;
            mPlayer.setPlayerEventListener(this);
        }
        mPlayer.initPlayer();
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        setPlayState(STATE_PREPARING);
        mPlayer.setDataSource(mUrl);
        if (mPlayState == STATE_PREPARING) {
            mPlayer.prepareAsync();
        }
    }

    private void setPlayState(int playState) {
        mPlayState = playState;
        setKeepScreenOn(playState != STATE_ERROR && playState != STATE_IDLE
                && playState != STATE_PAUSED && playState != STATE_PLAYBACK_COMPLETED);
        if (mController != null) {
            mController.setPlayState(playState);
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(STATE_PREPARED);
        mPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onCompletion() {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError() {
        setPlayState(STATE_ERROR);
    }

    @Override
    public void onInfo(int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(STATE_BUFFERED);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        mRenderView.requestLayout();
    }

    /** Sized to centre-crop the video; a new surface comes each time the view is attached to a window. */
    private class RenderView extends TextureView implements TextureView.SurfaceTextureListener {

        RenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && height > 0) {
                // Centre crop: the picture covers the view.
                float ratio = (float) mVideoWidth / mVideoHeight;
                if ((float) width / height > ratio) {
                    height = (int) (width / ratio);
                } else {
                    width = (int) (height * ratio);
                }
            }
            setMeasuredDimension(width, height);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            mSurface = new Surface(surfaceTexture);
            if (mPlayer != null) {
                mPlayer.setSurface(mSurface);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mPlayer != null) {
                mPlayer.setSurface(null);
            }
            mSurface.release();
            mSurface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    }
}
