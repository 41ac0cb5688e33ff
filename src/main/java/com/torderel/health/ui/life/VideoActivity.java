/*
 * Plays one article's video with custom controls, can move the same player to and from a floating
 * window, and lets the user like, favorite, share or open the comments. The player view comes from
 * the PIPManager singleton. New extras reset the manager and set up a fresh source. With no
 * extras, the screen takes the video id from the manager and reuses its view. A VideoController
 * reports play state to the play button, while a one-second timer and the seek bar keep the
 * progress and time labels in step. The article detail request fills the counts and the favorite
 * icon, which the like and favorite actions then update.
 */
package com.torderel.health.ui.life;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.devlin_n.floatWindowPermission.FloatWindowManager;
import com.torderel.health.R;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.FavorBean;
import com.torderel.health.entity.life.FavorCancelReq;
import com.torderel.health.entity.life.FavorReq;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.repository.LifeDao;
import com.torderel.health.ui.base.BaseSwipeActivity;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.view.video.AndroidMediaPlayer;
import com.torderel.health.view.video.PIPManager;
import com.torderel.health.view.video.VideoController;
import com.torderel.health.view.video.VideoFrameLayout;
import com.torderel.utils.StringUtils;
import com.torderel.utils.ToastUtils;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VideoActivity extends BaseSwipeActivity{

    private static final String PLAYURL = "playurl";
    private static final String PLAYID = "playid";
    private static final String COVER = "cover";
    private String mPlayUrl;
    private String mPlayId;
    private String mCover;
    /**
     * Obtained from PIPManager, so the same view can be played in the floating window. This screen
     * only attaches it to playerContainer.
     */
    IjkVideoView mVideoView;
    private Article mArticle;
    // set once a logged-in user has liked the article here
    private boolean isLiked = false;
    /**
     * Set when playback ends, so the play button calls replay instead of pauseAndPlay. Cleared as
     * soon as the controller reports playing again.
     */
    private boolean isFinish = false;
    private Unbinder unbinder;
    private PIPManager mPIPManager;
    private VideoController mController;

    @BindView(R.id.video_frame_layout)
    VideoFrameLayout playerContainer;
    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.seek_bar)
    SeekBar videoProgress;
    @BindView(R.id.tv_current_time)
    TextView tvCurrTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.v_collect)
    View vCollect;
    @BindView(R.id.v_zan)
    View vZan;

    /**
     * Text and icon ids for the same action fall through to one branch.
     */
    @OnClick({R.id.img_play, R.id.tv_collect, R.id.v_collect,R.id.v_to_float, R.id.v_share, R.id.v_zan,
            R.id.v_comment, R.id.tv_share, R.id.v_detail_back, R.id.tv_zan, R.id.tv_comment})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_play:
                if (mController!=null){
                    if (isFinish){
                        mController.replay();
                    }else{
                        mController.pauseAndPlay();
                    }
                }
                break;
            case R.id.tv_collect:

                case R.id.v_collect:
                favorOrCancel();
                break;
            case R.id.v_to_float:
                startFloatWindow();
                break;

            case R.id.tv_comment:

                case R.id.v_comment:
                ArticleWebViewActivity.startActivity(this,"https://web.healthapp.example/rapp/health/articleDetail/" +mPlayId+"?id="+"allCommont");
                break;
            case R.id.tv_share:

                case R.id.v_share:
                if (mArticle!=null){
                    ShareUtil.getInstance().share(mArticle.getTitle(),mArticle.getSummary(),"https://web.healthapp.example/rapp/health/articleDetail/"+mArticle.getArticleId(),mArticle.getCover(),getSupportFragmentManager(),this);
                }
                break;
            case R.id.v_detail_back:
                finish();
                break;
            case R.id.tv_zan:

                case R.id.v_zan:
                zan();
                break;
        }
    }

    private void zan() {
        // article details not loaded yet, or already liked
        if (mArticle == null || isLiked) {
            return;
        }
        // The like is marked as done only when a user is logged in. When no one is logged in, the
        // guard above lets every later tap through.
        isLiked = LoginManager.getInstance().isLogin();
        // Grows the icon to 1.2 times its size with an overshoot over 300 ms, then shrinks it back
        // to normal size over 200 ms.
        vZan.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).setInterpolator(new OvershootInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                vZan.animate().scaleX(1.0f).scaleY(1f).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            }
        }).start();
        // The count is raised and shown at once. The like request's result is not used to change
        // it.
        mArticle.addLikeCount();
        tvZan.setText(StringUtils.getWan(mArticle.getLikedCount()));
        addDisposable(LifeDao.article_like(mPlayId).subscribeWith(new HttpResultObserver<Object>(){

            @Override
            protected void onSuccess(Object data) {

            }
        }));
    }

    /**
     * Switches the favorite state according to isFavor, where 1 means favorited. The flag and icon
     * change only in onSuccess, so until the server answers, both keep their old values.
     */
    private void favorOrCancel() {
        // article details not loaded yet
        if (mArticle == null) {
            return;
        }
        boolean isFavor = mArticle.getIsFavor() == 1;
        String articlId = mArticle.getArticleId();
        if (isFavor){
            FavorCancelReq req = new FavorCancelReq(articlId);
            addDisposable(LifeDao.user_cancel_favor(req).subscribeWith(new HttpResultObserver<Integer>(){
                @Override
                protected void onSuccess(Integer data) {
                    mArticle.setIsFavor(0);
                    vCollect.setBackgroundResource(R.drawable.life_detail_no_collect);
                }
            }));
        }else{
            FavorBean bean = new FavorBean()
                    .setArticleId(mArticle.getArticleId())
                    .setArticleTopicalName(mArticle.getArticleTopicalName())
                    .setCover(mArticle.getCover())
                    .setTitle(mArticle.getTitle())
                    .setSourceType(mArticle.getSourceType())
                    .setUrl(mArticle.getUrl());
            // The favorite request carries a JSON copy of the article's display fields together
            // with its id.
            String extra = new Gson().toJson(bean);
            FavorReq req  = new FavorReq(extra,articlId);
            addDisposable(LifeDao.user_favor(req).subscribeWith(new HttpResultObserver<Integer>(){
                @Override
                protected void onSuccess(Integer data) {
                    mArticle.setIsFavor(1);
                    vCollect.setBackgroundResource(R.drawable.ic_life_collect);

                }
            }));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        unbinder = ButterKnife.bind(this);
        mPIPManager = PIPManager.getInstance();
        Bundle bundle = getIntent().getExtras();
        // Extras mean a new video is being opened, so the shared manager is stopped and reset
        // before this id is stored in it.
        if (bundle != null) {
            mPlayUrl = bundle.getString(PLAYURL);
            mPlayId = bundle.getString(PLAYID);
            mCover = bundle.getString(COVER);
            //如果正在播放其他页面的视频
            mPIPManager.stopFloatWindow();
            mPIPManager.reset();
            mPIPManager.setPlayId(mPlayId);
        }else{
            // With no extras, the id of the video the manager already holds is used.
            mPlayId = mPIPManager.getPlayId();
        }
        mVideoView = mPIPManager.getVideoView();
        mController = new VideoController(this);
        mController.setStateChage(new VideoController.OnStateChange() {
            @Override
            public void playState(boolean isPlay) {
                imgPlay.setSelected(isPlay);
                if (isPlay){
                    isFinish = false;
                }
            }

            @Override
            public void playProgress(int pos, int sencondPos, String currentTime, String totalTime) {
                videoProgress.setProgress(pos);
                videoProgress.setSecondaryProgress(sencondPos);
                tvCurrTime.setText(currentTime);
                tvTotalTime.setText(totalTime);
            }

            @Override
            public void playFinish() {
                isFinish = true;
                imgPlay.setSelected(false);
            }
        });
        videoProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser){
                    long duration = mController.getDuration();
                    // Turns the thumb position into a time while the user drags. For example,
                    // duration 200000, progress 250 and max 1000 give 50000.
                    long newPosition = (duration * progress) / videoProgress.getMax();
                    tvCurrTime.setText(mController.stringToTime((int)newPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While the user is dragging, the timer in startProgress skips its updates, so it
                // does not move the thumb under their finger.
                mController.setDragging(true);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mController.setDragging(false);
                // Passes the raw seek bar value to the controller once the drag ends.
                mController.seekTo(seekBar.getProgress());
            }
        });
        mVideoView.setVideoController(mController);
        // The view is already playing, so no new source is set; only the controller is synced to
        // it.
        if (mPIPManager.isStartFloatWindow()) {
            mPIPManager.stopFloatWindow();
            //恢复控制器状态
            mController.setPlayerState(mVideoView.getCurrentPlayerState());
            mController.setPlayState(mVideoView.getCurrentPlayState());
        } else {
            // First open: records this class with the manager, loads the cover into the
            // controller's thumbnail with a default image for loading and errors, and sets the
            // source and player configuration.
            mPIPManager.setActClass(VideoActivity.class);
            Drawable defDrawable = ImageUtil.getDefaultDrawable(this, 343, 200);
            Glide.with(this)
                    .load(mCover)
                    .apply(new RequestOptions().error(defDrawable).placeholder(defDrawable))
                    .into(mController.getThumb());
            mVideoView.setUrl(mPlayUrl);
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .setCustomMediaPlayer(new AndroidMediaPlayer(this))
                    .autoRotate()
                    .enableCache()
                    .build();
            mVideoView.setPlayerConfig(playerConfig);
            mVideoView.setScreenScale(5);

        }
        // Reached on both paths, so the shared view is always placed in this screen's container.
        playerContainer.addView(mVideoView);
        startProgress();
        getVideoInfo(mPlayId);
    }

    /**
     * Once a second on the main thread, reads position, duration and buffer from the media player.
     * It writes them to the seek bar as values out of 1000 and to the time labels.
     */
    private void startProgress() {
        addDisposable(Observable.interval(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mController!=null&&mController.getMediaPlayer()!=null){
                            if (!mController.isDragging()){
                                int position = (int)mController.getMediaPlayer().getCurrentPosition();
                                int duration = (int)mController.getMediaPlayer().getDuration();

                                // For example, position 30000 with duration 120000 gives 250.
                                int pos = (int)(position*1.0 / duration * 1000);
                                int percent = mController.getMediaPlayer().getBufferPercentage();
                                int secondPos;
                                // A buffer of 95 percent or more is shown as full (1000). Below
                                // that, percent is scaled by 10, so 42 becomes 420.
                                if (percent>=95){
                                    secondPos = 1000;
                                }else{
                                    secondPos = percent*10;
                                }
                                videoProgress.setProgress(pos);
                                videoProgress.setSecondaryProgress(secondPos);
                                tvCurrTime.setText(mController.stringToTime(position));
                                tvTotalTime.setText(mController.stringToTime(duration));
                            }

                        }
                    }
                }));
    }

    /**
     * Extras for opening a new video. Without them, onCreate reuses the player the manager already
     * holds.
     */
    public static Bundle getJumpBundle(String id,String cover,String url) {
        Bundle bundle = new Bundle();
        bundle.putString(PLAYID, id);
        bundle.putString(COVER, cover);
        bundle.putString(PLAYURL, url);
        return bundle;
    }

    /**
     * Stores the article that like, favorite and share depend on; each of them does nothing until
     * it arrives. Also replaces mCover with the cover returned by the server.
     */
    private void getVideoInfo(String id) {
        addDisposable(LifeDao.article_detail(id)
                .subscribeWith(new HttpResultObserver<Article>() {

                    @Override
                    protected void onSuccess(Article data) {
                        mArticle = data;
                        mCover = data.getCover();
                        tvContent.setText(data.getTitle());
                        tvComment.setText(StringUtils.getWan(data.getCommentCount()));
                        tvZan.setText(StringUtils.getWan(data.getLikedCount()));
                        vCollect.setBackgroundResource(data.getIsFavor() == 1 ? R.drawable.ic_life_collect : R.drawable.life_detail_no_collect);
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses and resumes along with the screen through the shared manager.
        mPIPManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPIPManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPIPManager.reset();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // PIPManager handles the back press first, and the screen closes only if it reports that
        // it did not.
        if (!mPIPManager.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a result with request code 1, the overlay permission is checked again. If it is
        // granted, playback moves to the floating window and this screen closes; otherwise a toast
        // says the window cannot open.
        if (requestCode == 1){
            if (FloatWindowManager.getInstance().checkPermission(this)) {
                mPIPManager.startFloatWindow();
                finish();
            } else {
                ToastUtils.makeText(this,"权限授予失败，无法开启悬浮窗");
            }
        }
    }

    /**
     * Moves playback into a floating window and finishes this screen when overlay permission is
     * held. Otherwise it asks FloatWindowManager to apply for the permission.
     */
    public void startFloatWindow() {
        if (FloatWindowManager.getInstance().checkPermission(this)) {
            mPIPManager.startFloatWindow();
            finish();
        } else {
            FloatWindowManager.getInstance().applyPermission(this);
        }
    }
}
