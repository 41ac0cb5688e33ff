/*
 * Binds Article items to one of eight row layouts chosen by item type, loading covers and avatars
 * with Glide, filling labels, titles and like and comment counts, and wiring click targets. Most
 * taps go through the list library's child-click mechanism via addOnClickListener. The like
 * button, picture grid and audio play button get their own listeners, and likes and grid taps are
 * reported to the OnNineImgItemClick set by setOnNineImgClick. Audio rows share the AudioPlayer
 * singleton: status listeners registered in the constructor spin the disc and swing the needle of
 * the row held in currentPlayBtn, currentDisc and currentNeedle. Binding or tapping an audio row
 * updates those fields, matching rows to the player by layout position.
 */
package com.torderel.health.ui.life;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.life.Article;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.nineview.NineImageGroup;
import com.torderel.utils.DateUtils;
import com.torderel.utils.LogDebug;
import com.torderel.utils.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LifeAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Placeholder and error drawables per layout, built once here at fixed sizes so rows do not
     * create them on every bind.
     */
    Drawable defArticle;
    Drawable defAudio;
    Drawable defQuest;
    Drawable defTopic;
    Drawable defAdv;
    /**
     * Cover loads pick the placeholder and error drawable from the row type on every call to
     * articleOptions; userOptions crops avatars to a circle.
     */
    RequestOptions articleOptions;
    RequestOptions userOptions;
    /**
     * One rotation animation shared by all audio discs; it starts only after the needle has swung
     * down and is cleared when the needle lifts.
     */
    Animation animRotate;
    /**
     * Views of the audio row tied to the player's current item, which the status listeners
     * animate. They are cleared on STOP or when that row leaves the window, after which status
     * changes move no row.
     */
    ImageView currentPlayBtn;
    View currentDisc;
    View currentNeedle;
    Context mContext;
    /**
     * Articles the logged-in user has liked here; each is liked once.
     */
    private final Set<String> likedIds = new HashSet<>();

    /**
     * Needle pivot in pixels, converted from dp once, so the needle turns about the same point
     * when bound and when animated.
     */
    float pivotX;
    float pivotY;


    public LifeAdapter(@Nullable List<Article> data, Context context) {
        super(data);
        addItemType(Article.TYPE_ARTICLE, R.layout.item_life_article);
        addItemType(Article.TYPE_ADV, R.layout.item_life_adv);
        addItemType(Article.TYPE_AUDIO, R.layout.item_life_audio);
        addItemType(Article.TYPE_IMGS, R.layout.item_life_imgs);
        addItemType(Article.TYPE_VIDEO, R.layout.item_life_video);
        addItemType(Article.TYPE_QIAN, R.layout.item_life_qian);
        addItemType(Article.TYPE_QUEST, R.layout.item_life_quest);
        addItemType(Article.TYPE_TOPIC, R.layout.item_life_topic);
        mContext = context;

        animRotate = AnimationUtils.loadAnimation(context, R.anim.disc_anim);
        animRotate.setInterpolator(new LinearInterpolator());

        defArticle = ImageUtil.getDefaultDrawable(context, 343, 200);
        defAudio = ImageUtil.getDefaultDrawable(context, 195, 172);
        defQuest = ImageUtil.getDefaultDrawable(context, 343, 413);
        defTopic = ImageUtil.getDefaultDrawable(context, 343, 249);
        defAdv = ImageUtil.getDefaultDrawable(context, 375, 145);
        articleOptions = new RequestOptions();
        userOptions = new RequestOptions().error(R.drawable.ic_default_male_head).transform(new CropCircleTransformation());
        // Listeners go on the singleton and keep this adapter. PLAYING starts the animation of the
        // tracked row, and PAUSE, COMPLETE and STOP end it; only STOP also forgets the tracked
        // views.
        AudioPlayer.getInstance().setStatusListener(AudioPlayer.Status.STATUS_PLAYING, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, Object obj) {

                if (currentPlayBtn != null) {
                    currentPlayBtn.setSelected(true);
                    startAnim(currentDisc, currentNeedle);
                }
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_PAUSE, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, Object obj) {

                if (currentPlayBtn != null) {
                    currentPlayBtn.setSelected(false);
                    endAnim(currentDisc, currentNeedle);
                }
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_COMPLETE, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, Object obj) {

                if (currentPlayBtn != null) {
                    currentPlayBtn.setSelected(false);
                    endAnim(currentDisc, currentNeedle);

                }
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_STOP, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, Object obj) {

                if (currentPlayBtn != null) {
                    currentPlayBtn.setSelected(false);
                    endAnim(currentDisc, currentNeedle);
                    currentPlayBtn = null;
                    currentNeedle = null;
                    currentDisc = null;
                }
            }
        });
        pivotX = ScreenUtils.dp2px(23);
        pivotY = ScreenUtils.dp2px(11);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        int type = helper.getItemViewType();
        LogDebug.e("lifeAdapter type = " + type);
        // TYPE_IMGS uses R.id.covers for a NineImageGroup rather than an ImageView, so it is
        // skipped here and filled in its own case.
        if (type != Article.TYPE_IMGS) {
            ImageView imgCover = helper.getView(R.id.covers);
            if (type == Article.TYPE_QUEST) {
                // Questionnaire rows take their image from getPic; the other single-image types
                // use getCover.
                Glide.with(mContext).load(item.getPic()).apply(articleOptions.placeholder(defQuest).error(defQuest)).into(imgCover);
            } else if (type == Article.TYPE_TOPIC) {
                Glide.with(mContext).load(item.getCover()).apply(articleOptions.placeholder(defTopic).error(defTopic)).into(imgCover);
            } else if (type == Article.TYPE_AUDIO) {
                Glide.with(mContext).load(item.getCover()).apply(articleOptions.placeholder(defAudio).error(defAudio)).into(imgCover);
            } else if (type == Article.TYPE_ADV) {
                Glide.with(mContext).load(item.getCover()).apply(articleOptions.placeholder(defAdv).error(defAdv)).into(imgCover);
            } else {
                Glide.with(mContext).load(item.getCover()).apply(articleOptions.placeholder(defArticle).error(defArticle)).into(imgCover);
            }
        }
        // Label fallback order: the first label's name, then fixed text for TYPE_QIAN and
        // TYPE_QUEST, then "--".
        if (type != Article.TYPE_AUDIO && type != Article.TYPE_TOPIC && type != Article.TYPE_ADV) {
            if (item.getLabels() != null && item.getLabels().size() > 0) {
                helper.setText(R.id.tv_life_label, item.getLabels().get(0).getLabelName());
            } else if (type == Article.TYPE_QIAN) {
                helper.setText(R.id.tv_life_label, "每日上上签");
            } else if (type == Article.TYPE_QUEST) {
                helper.setText(R.id.tv_life_label, "放手一测");
            } else {
                helper.setText(R.id.tv_life_label, "- -");
            }
            // Share taps are forwarded for every row type that shows a label.
            helper.addOnClickListener(R.id.img_share);
        }

        // Like and comment section, shared by articles, videos and picture sets.
        if (type == Article.TYPE_ARTICLE || type == Article.TYPE_VIDEO || type == Article.TYPE_IMGS) {
            helper.addOnClickListener(R.id.img_zan);
            helper.addOnClickListener(R.id.img_comment);
            helper.addOnClickListener(R.id.tv_comment);
            // Only the first hot comment is shown; without one, setGone hides both the hot block
            // and its divider.
            if (item.getHotComment() != null && item.getHotComment().size() > 0) {
                Article.HotComment hot = item.getHotComment().get(0);
                helper.setGone(R.id.cl_hot, true);
                helper.setGone(R.id.v_hot, true);
                helper.setText(R.id.tv_hot_user, hot.getUserName());
                helper.setText(R.id.tv_hot_comment, hot.getComment());
                helper.setText(R.id.tv_zan_num, "赞 " + StringUtils.getWan(hot.getLikedCount()));
                ImageView userHead = helper.getView(R.id.hot_uer_head);
                Glide.with(mContext).load(hot.getAvatar()).apply(userOptions).into(userHead);
                helper.addOnClickListener(R.id.cl_hot);
            } else {
                helper.setGone(R.id.cl_hot, false);
                helper.setGone(R.id.v_hot, false);
            }
            helper.setText(R.id.tv_topic_name, "#" + item.getArticleTopicalName());
            // Comment count and icon show only for source type 3; setVisible hides them as
            // invisible, so they keep their space in the layout.
            if(item.getSourceType() == 3){
                helper.setVisible(R.id.tv_comment, true);
                helper.setVisible(R.id.img_comment, true);
                helper.setText(R.id.tv_comment, StringUtils.getWan(item.getCommentCount()));
            }else{
                helper.setVisible(R.id.tv_comment, false);
                helper.setVisible(R.id.img_comment, false);
            }
            helper.setText(R.id.tv_zan, StringUtils.getWan(item.getLikedCount()));
            helper.addOnClickListener(R.id.img_comment);
            helper.addOnClickListener(R.id.tv_comment);
            helper.addOnClickListener(R.id.tv_zan);
            helper.addOnClickListener(R.id.cl_hot);
            // The listener is replaced on each bind, so it always acts on the item now shown in
            // this recycled row.
            View vZan = helper.getView(R.id.img_zan);
            // Each tap raises the local like count and shows it at once, then reports the article
            // id; once a logged-in user has liked the article, later taps do nothing.
            vZan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!firstLike(item.getArticleId())) {
                        return;
                    }
                    zan(vZan);
                    // The count is raised on the Article itself, so the new value survives a
                    // rebind of this row.
                    item.addLikeCount();
                    helper.setText(R.id.tv_zan, StringUtils.getWan(item.getLikedCount()));
                    if (listener != null) {
                        listener.onLikeClick(item.getArticleId());
                    }
                }
            });

        }

        if (type != Article.TYPE_QUEST && type != Article.TYPE_QIAN && type != Article.TYPE_ADV) {
            helper.setText(R.id.tv_life_title, item.getTitle());
            if (type != Article.TYPE_TOPIC) {
                helper.setText(R.id.tv_life_content, item.getSummary());
            }
        }
        switch (type) {
            case Article.TYPE_TOPIC:
                helper.setText(R.id.tv_life_title, item.getTitle());
                break;
            case Article.TYPE_QUEST:

                // Status 1 shows the completion rate after fixed text; 2 and any other value each
                // show a fixed prompt.
                if (item.getQuestionnaireStatus() == 1) {
                    helper.setText(R.id.tv_quest, "已完成:" + item.getCompletionRate());
                } else if (item.getQuestionnaireStatus() == 2) {
                    helper.setText(R.id.tv_quest, "查看结果");
                } else {
                    helper.setText(R.id.tv_quest, "测一测");
                }

                break;
            case Article.TYPE_IMGS:

                NineImageGroup nineImageGroup = helper.getView(R.id.covers);
                // The cover string is split on ';' for the grid, while taps report the position
                // together with the unsplit string.
                nineImageGroup.setImags(StringUtils.StringToList(item.getCover(), ";"));
                nineImageGroup.setOnItemClick(new NineImageGroup.OnItemClick() {
                    @Override
                    public void onItemClick(int position) {
                        if (listener != null) {
                            listener.onNineImgClick(position, item.getCover(), item.getArticleId());
                        }
                    }
                });
                break;
            case Article.TYPE_ARTICLE:
                break;
            case Article.TYPE_VIDEO:
                helper.setText(R.id.tv_video_time, DateUtils.stampToFen(item.getMediaDuration()));
                // Video rows forward taps on both the cover and the play icon.
                helper.addOnClickListener(R.id.covers);
                helper.addOnClickListener(R.id.img_play);
                break;
            case Article.TYPE_AUDIO:
                ImageView vPlay = helper.getView(R.id.img_play);
                View needle = helper.getView(R.id.v_needle);
                View disc = helper.getView(R.id.v_disc);
                boolean isAnim;
                // A row counts as playing only when it is the player's current position and the
                // player is actually playing. Rotation is set directly, without animation, so a
                // recycled view never keeps another row's needle. For example, if row 4 is current
                // but paused, isAnim is false and the needle sits at 0, so a later PLAYING lets
                // startAnim swing it down.
                if (AudioPlayer.getInstance().getCurrentPlayPosition() == helper.getLayoutPosition() && AudioPlayer.getInstance().isPlaying()) {
                    isAnim = true;
                } else {
                    isAnim = false;
                }
                vPlay.setSelected(isAnim);
                needle.setPivotY(pivotY);
                needle.setPivotX(pivotX);
                needle.setRotation(isAnim ? 30 : 0);
                if (isAnim) {
                    disc.startAnimation(animRotate);
                } else {
                    disc.clearAnimation();
                }


                // Rebinding the current row, paused or playing, points the tracked views at it, so
                // the status listeners animate the views that show it now rather than an old
                // holder.
                if (AudioPlayer.getInstance().getCurrentPlayPosition() == helper.getLayoutPosition()) {
                    currentPlayBtn = vPlay;
                    currentDisc = disc;
                    currentNeedle = needle;
                }
                vPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selected means this row is playing, so a tap pauses it. Otherwise a row
                        // that is not current starts Play, and the current row only resumes.
                        if (vPlay.isSelected()) {
                            AudioPlayer.getInstance().Pause();
                            endAnim(disc, needle);
                        } else {
                            if (AudioPlayer.getInstance().getCurrentPlayPosition() != helper.getLayoutPosition()) {
                                AudioPlayer.getInstance().Play(item.getMediaLink(), item.getTitle(), item.getCover(), helper.getLayoutPosition());
                            } else {
                                AudioPlayer.getInstance().Resume();
                            }
                        }
                        // Suppose row 2 is playing and row 5 is tapped. Play first reports STOP at
                        // once, which lifts row 2's needle and clears the fields. Only after that
                        // are the fields pointed at row 5, and its PLAYING arrives later from
                        // onPrepared.
                        currentPlayBtn = vPlay;
                        currentDisc = disc;
                        currentNeedle = needle;
                    }
                });
                break;
            case Article.TYPE_QIAN:
                break;
            case Article.TYPE_ADV:
                break;

        }
    }

    /**
     * Scales the like icon up by 20% over 300 ms with an overshoot, then back to normal size over
     * 200 ms.
     */
    private void zan(View vZan) {
        vZan.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        vZan.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();
                    }
                })
                .start();
    }

    private void startAnim(View disc, View needle) {

        // Needle rotation doubles as state: above 0 means the needle is already down, so repeated
        // PLAYING reports do not restart the swing. The disc spins only after the 300 ms swing
        // ends.
        if (disc == null || needle == null || needle.getRotation() > 0) {
            return;
        }
        needle.setPivotY(pivotY);
        needle.setPivotX(pivotX);
        needle.animate()
                .rotation(30)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        disc.startAnimation(animRotate);
                    }
                })
                .start();
    }

    private void endAnim(View disc, View needle) {
        // Rotation 0 means the needle is already lifted; otherwise the disc stops at once while
        // the needle swings back.
        if (disc == null || needle == null || needle.getRotation() == 0) {
            return;
        }
        disc.clearAnimation();
        needle.setPivotY(pivotY);
        needle.setPivotX(pivotX);
        needle.animate()
                .rotation(0)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // When the current row scrolls out, its animation ends and the tracked views are dropped,
        // so later status changes do not animate a holder that may be reused for another item.
        // Playback itself goes on, and rebinding that position tracks the row again.
        if (holder.getLayoutPosition() == AudioPlayer.getInstance().getCurrentPlayPosition()) {
            if (currentPlayBtn != null) {
                currentPlayBtn.setSelected(false);
                endAnim(currentDisc, currentNeedle);
                currentPlayBtn = null;
                currentNeedle = null;
                currentDisc = null;
            }
        }
    }

    /**
     * Receives picture-grid taps and likes; while it is null those events are dropped, after any
     * local like count change.
     */
    private OnNineImgItemClick listener;

    public void setOnNineImgClick(OnNineImgItemClick ls) {
        listener = ls;
    }

    /**
     * True when a like counts: always when logged out, once per article for a logged-in user.
     */
    boolean firstLike(String articleId) {
        return !LoginManager.getInstance().isLogin() || likedIds.add(articleId);
    }

    public interface OnNineImgItemClick {
        void onNineImgClick(int position, String data, String articleId);

        void onLikeClick(String articleId);

    }
}
