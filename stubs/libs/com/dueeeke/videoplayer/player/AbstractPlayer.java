// Stand-in for DKVideoPlayer 2.x com.dueeeke.videoplayer.player.AbstractPlayer: the player core an
// IjkVideoView drives. initPlayer() makes a fresh core each time after release().
package com.dueeeke.videoplayer.player;

import android.view.Surface;

public abstract class AbstractPlayer {

    /** Told by the core what happens; times in milliseconds. */
    public interface PlayerEventListener {
        void onPrepared();

        void onCompletion();

        void onError();

        /** what and extra as android.media.MediaPlayer.OnInfoListener gives them. */
        void onInfo(int what, int extra);

        void onVideoSizeChanged(int width, int height);
    }

    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener listener) {
        mPlayerEventListener = listener;
    }

    public abstract void initPlayer();

    /** A failure is reported through onError. */
    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    /** Where the video is drawn; null while there is no surface. */
    public abstract void setSurface(Surface surface);
}
