/*
 * Shows the life feed: a header with today's advice and weather, a paged article list, and a
 * bottom bar that follows the shared AudioPlayer. Refresh and load-more both lead to
 * article_feeds, which reads pageIndex to pick the page and isRefresh to choose between replacing
 * and appending the list; a short page ends paging. initData may show an operation dialog whose
 * RebateCheckin action runs the check-in. When logged out, the check-in waits for login and
 * resumes from the LoginSuccess event. Item and child taps are routed by article type or view id
 * to web pages, dialogs, sharing, likes or the video screen, and EventBus registration in initView
 * is undone in onDestroy.
 */
package com.torderel.health.ui.life;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.eventbus.LoginOut;
import com.torderel.health.entity.eventbus.LoginSuccess;
import com.torderel.health.entity.eventbus.WeatherSuccess;
import com.torderel.health.entity.life.Advise;
import com.torderel.health.entity.life.Article;
import com.torderel.health.entity.life.ArticleBean;
import com.torderel.health.entity.user.AdDetail;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.ArticleWebViewActivity;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.LifeDao;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.base.BaseListFragment;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.utils.ShareUtil;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.dialog.OnConfirmClickListener;
import com.torderel.health.view.dialog.OperationDialog;
import com.torderel.health.view.dialog.QianDialog;
import com.torderel.utils.DateUtils;
import com.torderel.utils.ToastUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 生活首页
 */
public class LifeFragment extends BaseListFragment {

    /**
     * Views of the bottom music bar, assigned in addStableBottomView and updated by the player
     * status listeners set up in initView.
     */
    ImageView imgMusicCover;
    TextView tvMusicName;
    ImageView imgMusicPlay;
    /**
     * 用途: 定义日志TAG
     */
    private static final String TAG = "LifeFragment";
    /**
     * True makes article_feeds replace the list and false makes it append; onError also reads it
     * to decide whether to roll back pageIndex and mark the load-more as failed.
     */
    private boolean isRefresh = true;
    /**
     * Set by a LoginOut event and cleared in onPause, so only a logout that arrives after the last
     * pause makes onResume reload page 1.
     */
    private boolean isNeedRefresh = false;
    /**
     * Starts at 1. onRefresh resets it to 1 and each load-more request increments it before
     * fetching; a failed load-more takes it back.
     */
    private Integer pageIndex = 1;
    //返利签到
    private boolean isNeedJumpToApp = false;
    /**
     * Held in a field so the polling tick in initData can dispose its own subscription once the
     * weather text is filled.
     */
    private Disposable mWeatherDisposable;

    /**
     * Header views assigned in addMoveingHeadView; tvWeather is written both by the polling in
     * initData and by the WeatherSuccess handler.
     */
    TextView tvToday;
    TextView tvAdvise;
    TextView tvAdviseTips;
    TextView tvWeather;
    /**
     * Sent as the page size of each feed request; a page that returns fewer items than this is
     * treated as the last one.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Circle crop applied to the track cover shown in the music bar.
     */
    RequestOptions audioOptions;


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Lets the @Subscribe handlers below receive logout, login and weather events.
        EventBus.getDefault().register(this);
        // The music bar stays hidden until the player reports STATUS_PLAYING.
        hideBottom();
        audioOptions = new RequestOptions()
                .transform(new CropCircleTransformation());
        // Each listener is registered under a player state. Only PLAYING shows the bar and fills
        // its name and cover. COMPLETE, STOP and ERROR hide it; ERROR also shows a network toast.
        AudioPlayer.getInstance().setStatusListener(AudioPlayer.Status.STATUS_PLAYING, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int state, Object parms) {
                tvMusicName.setText(AudioPlayer.getInstance().getMusicName());
                Glide.with(getContext()).load(AudioPlayer.getInstance().getMusicCover()).apply(audioOptions).into(imgMusicCover);
                showBottom();
                imgMusicPlay.setSelected(true);
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_PAUSE, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int state, Object parms) {
                imgMusicPlay.setSelected(false);
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_STOP, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int state, Object parms) {
                hideBottom();
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_COMPLETE, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int state, Object parms) {
                hideBottom();
            }
        }).setStatusListener(AudioPlayer.Status.STATUS_ERROR, new AudioPlayer.OnStatusChangedListener() {
            @Override
            public void onStatusChanged(int state, Object parms) {
                ToastUtils.makeText(getContext(), "网络异常，请检查网络设置");
                hideBottom();
            }
        });
    }


    @Override
    protected View addMoveingHeadView() {
        View headView = View.inflate(getContext(), R.layout.header_life_no_adv, null);
        tvToday = headView.findViewById(R.id.tv_today);
        tvAdvise = headView.findViewById(R.id.tv_proper);
        tvAdviseTips = headView.findViewById(R.id.tv_proper_tips);
        tvWeather = headView.findViewById(R.id.tv_weather);
        return headView;
    }

    @Override
    protected View addStableBottomView() {
        View bottomView = View.inflate(getContext(), R.layout.bottom_music_bar, null);
        imgMusicCover = bottomView.findViewById(R.id.img_cover);
        imgMusicPlay = bottomView.findViewById(R.id.img_play);
        imgMusicPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play icon's selected state is not changed here; the PLAYING and PAUSE
                // listeners set it when the player's state changes.
                AudioPlayer.getInstance().Toggle();
            }
        });
        tvMusicName = bottomView.findViewById(R.id.tv_music_name);
        bottomView.findViewById(R.id.img_bar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden right here as well as through the STOP listener.
                AudioPlayer.getInstance().Stop();
                hideBottom();
            }
        });

        return bottomView;
    }


    @Override
    protected void initAdapter() {
        // The adapter starts empty. Its nine-image callback opens the photo viewer at the tapped
        // index, and its like callback sends the like without the firstLike check used in
        // onItemChildClick.
        mAdapter = new LifeAdapter(null, getContext());
        ((LifeAdapter) mAdapter).setOnNineImgClick(new LifeAdapter.OnNineImgItemClick() {
            @Override
            public void onNineImgClick(int position, String imgs, String articleId) {
                turnToActivity(PhotoDetailActivity.class, PhotoDetailActivity.getJumpBundle(imgs, articleId, position), false);
            }

            @Override
            public void onLikeClick(String articleId) {
                zan(articleId);
            }
        });
    }


    @Override
    protected void initData() throws NullPointerException {
        // An empty-string result means there is no ad. Any other result is turned back into JSON
        // with Gson and read as an AdDetail. The dialog opens only when now lies strictly between
        // start and end: with a start of 09:00 and an end of 18:00, a time of 12:00 shows it, but
        // exactly 18:00 fails the before test and shows nothing.
        addDisposable(UserDao.getLastAdDetail(1).subscribeWith(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (!(data instanceof String && data.equals(""))) {
                    String dataString = new Gson().toJson(data);
                    AdDetail adDetail = new Gson().fromJson(dataString, AdDetail.class);
                    Date startDate = DateUtils.parseDate(adDetail.getStartTime());
                    Date endDate = DateUtils.parseDate(adDetail.getEndTime());
                    Date nowDate = new Date();
                    if (nowDate.before(endDate) && nowDate.after(startDate)) {
                        new OperationDialog(getContext(), adDetail.getCover(), adDetail.getActivityUrl()).setConfirmListener(new OnConfirmClickListener() {
                            @Override
                            public void onConfirm(Object... objects) {
                                // Only a confirmation whose first argument equals "RebateCheckin"
                                // starts the check-in; any other confirmation does nothing here.
                                if (objects != null && objects.length >= 1 && objects[0].equals("RebateCheckin")) {
                                    rebateCheckinClick();
                                }
                            }
                        }).show();
                    }
                }
            }
        }));
        // Every 5 seconds, on the main thread, copies the host activity's weather text into the
        // header while that text is null or shorter than 5 characters. A 1-character text keeps
        // the polling going; once it has 5 or more characters, the next tick disposes the
        // subscription. The host activity must be a HomeActivity because of the cast.
        mWeatherDisposable = Observable.interval(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (tvWeather.getText() == null || tvWeather.getText().length()<5) {
                    tvWeather.setText(((HomeActivity) getActivity()).getWeatherInfo());
                } else {
                    mWeatherDisposable.dispose();
                }
            }
        });
        addDisposable(mWeatherDisposable);
    }

    //点击返利签到
    private void rebateCheckinClick() {
        // When logged out, the request is remembered and login is started with source LIFEFM,
        // which the LoginSuccess handler checks.
        if (LoginManager.getInstance().isLogin()) {
            // On success, clears the pending flag and opens the mini program page with the cash
            // value and repeat flag in the query. Cash stays "0" unless the response holds it as a
            // String: cash "1.5" with repeatSign false gives
            // "pages/index/index?cash=1.5&repeatSign=false".
            addDisposable(LifeDao.rebate_sign().subscribeWith(new HttpResultObserver<Map<String, Object>>() {
                @Override
                protected void onSuccess(Map<String, Object> data) {
                    isNeedJumpToApp = false;
                    String s = "0";
                    if (data.get("cash") instanceof String) {
                        s = (String) data.get("cash");
                    }
                    boolean repeat = (boolean) data.get("repeatSign");
                    WeChatUtil.getInstance().launchMiniApp("MINI_PROGRAM_ID", "pages/index/index?cash=" + s + "&repeatSign=" + repeat);
                }
            }));
        } else {
            isNeedJumpToApp = true;
            LoginManager.getInstance().login(LoginManager.LIFEFM);
        }
    }

    private void article_feeds() {
        addDisposable(LifeDao.article_feeds_cache(getContext(), pageIndex, PAGE_SIZE).subscribeWith(new HttpResultObserver<ArticleBean>() {
            @Override
            public void onSuccess(ArticleBean value) {
                // The refresh spinner is stopped before the body is checked, so it also stops when
                // the body is null.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                if (value != null) {
                    List<Article> articles = value.getList();
                    // A null list counts as 0 items, so a null or empty page ends paging. With
                    // PAGE_SIZE 10, a page of 7 items calls loadMoreEnd, while a page of 10 calls
                    // loadMoreComplete so the next page can be requested.
                    int size = articles == null ? 0 : articles.size();
                    if (isRefresh) {
                        mAdapter.setNewData(articles);
                    } else {
                        mAdapter.addData(articles);
                    }
                    if (size < PAGE_SIZE) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                // A failed page is asked for again when the footer is tapped.
                if (!isRefresh) {
                    // Undoes the increment made in onLoadMoreRequested so that the retry asks for
                    // the same page; a failed refresh keeps the current list and pageIndex stays
                    // 1.
                    pageIndex -= 1;
                    mAdapter.loadMoreFail();
                }
            }
        }));
    }

    @Override
    protected void lazyLoadData() {
        mRefreshLayout.autoRefresh();
        // Loads the day's advice into the header: type 1 shows the first label and any other type
        // shows the second, with the advice text below it.
        addDisposable(LifeDao.advise().subscribeWith(new HttpResultObserver<Advise>() {
            @Override
            protected void onSuccess(Advise data) {
                tvAdvise.setText(data.getType() == 1 ? "宜" : "忌");
                tvAdviseTips.setText(data.getAdvise());
            }
        }));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOut event) {
        isNeedRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginSuccess event) {
        // The check-in resumes only when this login was started from the check-in (LIFEFM) and a
        // check-in is still pending.
        if (LoginManager.getInstance().getFrom() == LoginManager.LIFEFM && isNeedJumpToApp) {
            rebateCheckinClick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherEvent(WeatherSuccess event) {
        // Overwrites whatever the polling wrote; once this text reaches 5 characters, the polling
        // stops on its next tick.
        tvWeather.setText(event.getWeather());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Null is passed because onRefresh never reads the layout argument.
            onRefresh(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isNeedRefresh = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Tears down the shared player singleton together with this fragment.
        AudioPlayer.getInstance().destory();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Load-more is turned off before page 1 is fetched, so a footer request cannot run at the
        // same time as the refresh.
        mAdapter.setEnableLoadMore(false);
        isRefresh = true;
        pageIndex = 1;
        article_feeds();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        pageIndex += 1;
        article_feeds();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = ((LifeAdapter) adapter).getItem(position);
        // Ad items open the given URL with its title. Article, image and video items first stop
        // the audio, then open the detail page built from the article id when sourceType is 3, and
        // the item's own URL otherwise. Sign-in items open a QianDialog, and topic and
        // questionnaire items build pages from the relation id. Types not listed here do nothing.
        switch (article.getArticleType()) {
            case Article.TYPE_ADV:
                HybridWebViewActivity.startActivity(getContext(), article.getUrl(), article.getTitle());
                break;
            case Article.TYPE_ARTICLE:
            case Article.TYPE_IMGS:
            case Article.TYPE_VIDEO:
                AudioPlayer.getInstance().Stop();
                if (article.getSourceType() == 3) {
                    ArticleWebViewActivity.startActivity(getContext(), "https://web.healthapp.example/rapp/health/articleDetail/" + article.getArticleId());
                } else {
                    HybridWebViewActivity.startActivity(getContext(), article.getUrl());
                }
                break;
            case Article.TYPE_QIAN:
                //签到
                new QianDialog((BaseActivity) getActivity(), article.getCover(), article.getArticleId()).show();
                break;
            case Article.TYPE_TOPIC:
                //专题
                ArticleWebViewActivity.startActivity(getContext(), "https://web.healthapp.example/rapp/health/specialList/" + article.getRelationId());
                break;
            case Article.TYPE_QUEST:
                // The questionnaire page gets the relation id and the questionnaire status, passed
                // as the start parameter.
                HybridWebViewActivity.startActivity(getContext(), "https://web.healthapp.example/app/health/manager/start?id=" + article.getRelationId() + "&start=" + article.getQuestionnaireStatus());
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Article article = ((LifeAdapter) adapter).getItem(position);
        switch (view.getId()) {
            case R.id.img_zan:
            case R.id.tv_zan:
                // The like request is sent only when firstLike returns true for this article id.
                if (((LifeAdapter) adapter).firstLike(article.getArticleId())) {
                    zan(article.getArticleId());
                }
                break;
            case R.id.cl_hot:
            case R.id.tv_comment:
            case R.id.img_comment:
                //评论
                ArticleWebViewActivity.startActivity(getContext(), "https://web.healthapp.example/rapp/health/articleDetail/" + article.getArticleId() + "?id=allCommont");
                break;
            case R.id.img_share:
                //分享
                if (article.getItemType() == Article.TYPE_QIAN) {
                    ShareUtil.getInstance().share(article.getTitle(), article.getSummary(), null, article.getCover(), getFragmentManager(), getContext());
                } else if (article.getSourceType() == 3) {
                    ShareUtil.getInstance().share(article.getTitle(), article.getSummary(), "https://web.healthapp.example/rapp/health/articleDetail/" + article.getArticleId(), article.getCover(), getFragmentManager(), getContext());
                } else {
                    ShareUtil.getInstance().share(article.getTitle(), article.getSummary(), article.getUrl(), article.getCover(), getFragmentManager(), getContext());
                }
                break;
            //视频覆盖层点击
            case R.id.img_play:
            case R.id.covers:
                // Only a video opens the video screen, after stopping playback; other items
                // ignore this tap.
                if (article.getItemType() == Article.TYPE_VIDEO) {
                    AudioPlayer.getInstance().Stop();
                    turnToActivity(VideoActivity.class, VideoActivity.getJumpBundle(article.getArticleId(), article.getCover(), article.getMediaLink()), false);
                }
                break;
        }
    }

    private void zan(String article_id) {
        // The response is not used, and nothing in the UI changes on success.
        addDisposable(LifeDao.article_like(article_id).subscribeWith(new HttpResultObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {

            }
        }));
    }
}
