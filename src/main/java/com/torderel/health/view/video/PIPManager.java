package com.torderel.health.view.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.torderel.health.R;
import com.torderel.health.app.App;

/**
 * 悬浮窗播放管理: one player view for the whole app, shown by VideoActivity or, while the float
 * window is up, in a system overlay window with a FloatController. While the window is up,
 * pause, resume and reset leave the player alone, so playing goes on after VideoActivity closes.
 */
public class PIPManager {

    private static PIPManager instance;

    private final IjkVideoView mVideoView;
    private final FloatController mFloatController;
    private final FloatView mFloatView;
    private boolean mIsShowing;
    private String mPlayId;
    private Class<?> mActClass;

    private PIPManager() {
        Context context = App.getInstance().getApplicationContext();
        mVideoView = new IjkVideoView(context);
        mFloatController = new FloatController(context);
        mFloatView = new FloatView(context);
    }

    public static PIPManager getInstance() {
        if (instance == null) {
            instance = new PIPManager();
        }
        return instance;
    }

    public IjkVideoView getVideoView() {
        return mVideoView;
    }

    /**
     * Moves the player view into the float window, under the float controller. Needs the overlay
     * permission (FloatWindowManager.checkPermission).
     */
    public void startFloatWindow() {
        if (mIsShowing) {
            return;
        }
        removeFromParent();
        mVideoView.setVideoController(mFloatController);
        mFloatController.setPlayerState(mVideoView.getCurrentPlayerState());
        mFloatController.setPlayState(mVideoView.getCurrentPlayState());
        mFloatView.addView(mVideoView);
        mFloatView.show();
        mIsShowing = true;
    }

    /** Closes the float window and takes the player view out of it; the controller stays. */
    public void stopFloatWindow() {
        if (!mIsShowing) {
            return;
        }
        mFloatView.dismiss();
        mFloatView.removeView(mVideoView);
        mIsShowing = false;
    }

    public boolean isStartFloatWindow() {
        return mIsShowing;
    }

    public void pause() {
        if (mIsShowing) {
            return;
        }
        mVideoView.pause();
    }

    public void resume() {
        if (mIsShowing) {
            return;
        }
        mVideoView.resume();
    }

    /** Stops the video and forgets it, unless the float window plays it. */
    public void reset() {
        if (mIsShowing) {
            return;
        }
        removeFromParent();
        mVideoView.release();
        mVideoView.setVideoController(null);
        mPlayId = null;
        mActClass = null;
    }

    /** The player has no full-screen mode to leave, so back is never taken here. */
    public boolean onBackPress() {
        return false;
    }

    public void setPlayId(String playId) {
        mPlayId = playId;
    }

    public String getPlayId() {
        return mPlayId;
    }

    /** The screen a tap on the float window opens. */
    public void setActClass(Class<?> actClass) {
        mActClass = actClass;
    }

    public Class<?> getActClass() {
        return mActClass;
    }

    private void removeFromParent() {
        if (mVideoView.getParent() != null) {
            ((ViewGroup) mVideoView.getParent()).removeView(mVideoView);
        }
    }

    /** The overlay window: small, above other apps, dragged about once a move passes the touch slop. */
    private static class FloatView extends FrameLayout {

        private final WindowManager mWindowManager;
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
        private final int mTouchSlop;
        private float mDownRawX;
        private float mDownRawY;
        private int mDownX;
        private int mDownY;

        FloatView(@NonNull Context context) {
            super(context);
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mParams.gravity = Gravity.START | Gravity.TOP;
            mParams.width = getResources().getDimensionPixelSize(R.dimen.float_window_width);
            mParams.height = getResources().getDimensionPixelSize(R.dimen.float_window_height);
            // Starts at the right edge, half way down the screen.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            mParams.x = metrics.widthPixels - mParams.width;
            mParams.y = metrics.heightPixels / 2;
        }

        void show() {
            mWindowManager.addView(this, mParams);
        }

        void dismiss() {
            mWindowManager.removeView(this);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDownRawX = ev.getRawX();
                    mDownRawY = ev.getRawY();
                    mDownX = mParams.x;
                    mDownY = mParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    return Math.abs(ev.getRawX() - mDownRawX) > mTouchSlop
                            || Math.abs(ev.getRawY() - mDownRawY) > mTouchSlop;
            }
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                mParams.x = mDownX + (int) (event.getRawX() - mDownRawX);
                mParams.y = mDownY + (int) (event.getRawY() - mDownRawY);
                mWindowManager.updateViewLayout(this, mParams);
            }
            return true;
        }
    }
}
