/*
 * Adapts android.media.MediaPlayer to the player library's AbstractPlayer. The library drives it
 * through initPlayer, setDataSource, setSurface, prepareAsync and the playback calls, and the
 * MediaPlayer callbacks are forwarded to mPlayerEventListener. initPlayer must run first, because
 * every method except release uses mMediaPlayer directly. After release the field is null until
 * initPlayer creates a new player.
 */
package com.torderel.health.view.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.dueeeke.videoplayer.player.AbstractPlayer;

/**
 * 系统 MediaPlayer 播放内核
 */
public class AndroidMediaPlayer extends AbstractPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    private final Context mAppContext;
    private MediaPlayer mMediaPlayer;
    private int mBufferedPercent;

    public AndroidMediaPlayer(Context context) {
        // Only the application context is kept, so a player that outlives its screen does not hold
        // on to an Activity.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Reset for the new player, since the value changes only when buffering updates arrive.
        mBufferedPercent = 0;
    }

    @Override
    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(mAppContext, Uri.parse(path));
        } catch (Exception e) {
            // A null or unreadable url: the player view shows the error state.
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void prepareAsync() {
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mMediaPlayer.start();
    }

    @Override
    public void pause() {
        mMediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        // Milliseconds are narrowed to int because MediaPlayer.seekTo takes an int.
        mMediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        // The null check lets release be called twice, or before initPlayer.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferedPercent;
    }

    @Override
    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPlayerEventListener.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayerEventListener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onError();
        // Handled: no onCompletion after the error.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onInfo(what, extra);
        // Returning true marks the info event as handled.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Cached so that getBufferedPercentage answers without asking the player; MediaPlayer
        // reports 0 to 100.
        mBufferedPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mPlayerEventListener.onVideoSizeChanged(width, height);
    }
}
