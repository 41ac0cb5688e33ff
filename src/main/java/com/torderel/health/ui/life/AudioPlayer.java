/*
 * Wraps one MediaPlayer as a process-wide singleton that plays one remote audio item at a time and
 * broadcasts status changes. Callers get it from getInstance, register per-status listeners with
 * setStatusListener, then drive it with Play, Pause, Resume, Toggle and Stop. The MediaPlayer
 * callbacks set in the constructor move the status on after asynchronous preparation, completion
 * or error. Every change goes through setCurrentStatus, which stores currentStatus and calls only
 * the listeners registered for that exact code. It also keeps the name, cover and list position of
 * the item last started, so a list can tell which row is playing.
 */
package com.torderel.health.ui.life;

import android.media.MediaPlayer;

import com.torderel.health.app.App;
import com.torderel.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayer {
    MediaPlayer mPlayer;
    /**
     * Toggle, Resume and Stop read this to tell a paused player from an idle one, because
     * MediaPlayer.isPlaying is false in both cases.
     */
    int currentStatus = Status.STATUS_NULL;
    private String musicName = "";
    private String musicCover = "";
    /**
     * Row position passed to Play, or -1 when nothing is current; completion, Stop, destory and a
     * failed start set it back to -1.
     */
    private int currentPlayPosition = -1;
    /**
     * Maps a status code to its listeners in registration order; a status with no entry notifies
     * nobody.
     */
    private Map<Integer, List<OnStatusChangedListener>> listenerMap = new HashMap<>();

    /**
     * Appends to the list for that status and creates the list on first use, so several listeners
     * per status all fire, and one added twice fires twice. Returns this so calls can be chained;
     * after destory the map is null and the call only returns this.
     */
    public AudioPlayer setStatusListener(int status, OnStatusChangedListener listener) {
        if (listenerMap != null) {
            List<OnStatusChangedListener> list;
            if (listenerMap.containsKey(status)) {
                list = listenerMap.get(status);
            } else {
                list = new ArrayList<>();
            }
            if (list != null) {
                list.add(listener);
            }
            listenerMap.put(status, list);
        }
        return this;
    }

    AudioPlayer() {
        mPlayer = new MediaPlayer();
        // Ends the prepareAsync started in Play: READY carries the duration in milliseconds as
        // obj, then playback starts and PLAYING follows, so listeners always see READY before
        // PLAYING.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setCurrentStatus(Status.STATUS_READY, mp.getDuration());
                mp.start();
                setCurrentStatus(Status.STATUS_PLAYING, null);
            }
        });

        // Returning false leaves the error unhandled, so MediaPlayer also calls the completion
        // listener, which reports COMPLETE and clears the position.
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    setCurrentStatus(Status.STATUS_STOP, null);
                }
                setCurrentStatus(Status.STATUS_ERROR, null);
                return false;
            }
        });

        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setCurrentStatus(Status.STATUS_COMPLETE, null);
                currentPlayPosition = -1;
            }
        });

    }

    public interface Status {
        //null状态
        int STATUS_NULL = 0x00;
        //准备完毕
        int STATUS_READY = 0x01;
        //正在播放
        int STATUS_PLAYING = 0x02;
        //暂停
        int STATUS_PAUSE = 0x03;
        //播放结束
        int STATUS_COMPLETE = 0x04;
        //播放停止
        int STATUS_STOP = 0x05;
        //出错
        int STATUS_ERROR = 0x09;
    }

    static AudioPlayer mThis;

    /**
     * Created lazily and cleared by destory, so the next call builds a fresh player with no
     * listeners.
     */
    public static AudioPlayer getInstance() {
        if (mThis == null) {
            mThis = new AudioPlayer();
        }
        return mThis;
    }

    /**
     * With no network only ERROR is reported, and name, cover and position keep their old values.
     * Otherwise reset returns the player to idle, which setDataSource requires. prepareAsync
     * returns at once and playback begins in onPrepared. An exception here reports ERROR and
     * clears the position.
     */
    public void Play(String url, String name, String cover, int position) {
        if (mPlayer != null) {
            if (!NetworkUtil.isNetworkConnected(App.getInstance())) {
                setCurrentStatus(Status.STATUS_ERROR, null);
            } else {
                musicName = name;
                musicCover = cover;
                currentPlayPosition = position;
                try {
                    if (mPlayer.isPlaying()) {
                        mPlayer.stop();
                        setCurrentStatus(Status.STATUS_STOP, null);
                    }
                    mPlayer.reset();
                    mPlayer.setDataSource(url);
                    mPlayer.prepareAsync();
                } catch (Exception e) {
                    currentPlayPosition = -1;
                    setCurrentStatus(Status.STATUS_ERROR, null);
                }
            }
        }
    }

    /**
     * PAUSE is reported before the player pauses, so listeners run while isPlaying is still true.
     */
    public void Pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            setCurrentStatus(Status.STATUS_PAUSE, null);
            mPlayer.pause();
        }
    }

    public void Stop() {
        if (mPlayer != null && (mPlayer.isPlaying() || currentStatus == Status.STATUS_PAUSE)) {
            setCurrentStatus(Status.STATUS_STOP, null);
            mPlayer.stop();
            currentPlayPosition = -1;
        }
    }

    /**
     * Only switches between playing and paused; in idle, complete, stopped or error states it does
     * nothing, so starting an item needs Play.
     */
    public void Toggle() {
        if (currentStatus == Status.STATUS_PLAYING) {
            Pause();
        } else if (currentStatus == Status.STATUS_PAUSE) {
            Resume();
        }
    }

    public void Resume() {
        if (mPlayer != null && currentStatus == Status.STATUS_PAUSE) {
            setCurrentStatus(Status.STATUS_PLAYING, null);
            mPlayer.start();
        }
    }

    /**
     * After this, mPlayer is null and every playback method does nothing; getInstance makes a new
     * player for the next screen.
     */
    public void destory() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            listenerMap = null;
            currentPlayPosition = -1;
        }
        mThis = null;
    }

    public boolean isPlaying() {
        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicCover() {
        return musicCover;
    }

    /**
     * The status is stored before any listener runs, so a listener that calls Toggle or Resume
     * sees the new status.
     */
    private void setCurrentStatus(int status, Object obj) {
        currentStatus = status;
        if (listenerMap.containsKey(status)) {
            List<OnStatusChangedListener> list = listenerMap.get(status);
            if (list != null) {
                for (OnStatusChangedListener l : list) {
                    l.onStatusChanged(status, obj);
                }
            }
        }
    }

    public interface OnStatusChangedListener {
        void onStatusChanged(int status, Object obj);
    }
}
