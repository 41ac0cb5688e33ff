// Stand-in for DKVideoPlayer 2.x com.dueeeke.videoplayer.controller.MediaPlayerControl: what a
// controller may ask of the player view. Times are in milliseconds.
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long pos);

    int getBufferPercentage();

    /** Plays the url again from its start. */
    void retry();
}
