/*
 * Shows the signed-in user's profile screen: avatar and name, a health-state banner, an
 * unread-notice badge and rows that open native screens or web pages. Each time the fragment
 * becomes visible, loadAndSet either resets the header to a logged-out look or requests the user,
 * then whether a health assessment exists, then the risk report, while a separate request totals
 * unread notices. The user request fills mUser and isMale before the chained habits result reaches
 * setState, so the banner art matches the loaded user's sex. Click handling reads mUser and
 * isHabits, so the settings and profile entries do nothing until a user load has succeeded.
 */
package com.torderel.health.ui.manager;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torderel.base.ui.BaseLazyFragment;
import com.torderel.health.R;
import com.torderel.health.app.LoginManager;
import com.torderel.health.entity.healthmanager.Habits;
import com.torderel.health.entity.healthmanager.RiskBean;
import com.torderel.health.entity.healthmanager.SystemMsg;
import com.torderel.health.entity.login.User;
import com.torderel.health.entity.user.UserInfo;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.ManagerDao;
import com.torderel.health.repository.UserDao;
import com.torderel.health.ui.base.NestedOverScrollDecorAdapter;
import com.torderel.health.ui.familydoctor.FamilyDoctorActivity;
import com.torderel.utils.statusbar.StatusBarUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

/**
 * Lazy-loading fragment whose data is refreshed from onVisibleChanged; lazyLoadData is left empty.
 */
public class MyFragment extends BaseLazyFragment {
    /**
     * Banner state codes passed to setState; GOOD and BAD are matched by case, while INIT falls to
     * the default branch.
     */
    private static final int INIT = 0;
    private static final int GOOD = 1;
    private static final int BAD = 2;

    /**
     * Starts true, so the banner and default avatar use male art until a loaded user says
     * otherwise (sex 1 counts as male here).
     */
    private boolean isMale = true;
    private Unbinder unbinder;
    /**
     * Set from the habits query; decides which web page the state bar opens.
     */
    private boolean isHabits;
    /**
     * Last user loaded; null until the first user request succeeds, or when it returns no data.
     */
    private User mUser;

    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;
    @BindView(R.id.nsv_my)
    NestedScrollView scrollView;
    @BindView(R.id.img_user_head)
    ImageView imgUserHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_state_content)
    TextView tvStateContent;
    @BindView(R.id.tv_user_state)
    TextView tvState;
    @BindView(R.id.img_state_bg)
    ImageView imgStateBg;
    @BindView(R.id.img_state_person)
    ImageView imgStatePerson;

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first: every @BindView field is null until it runs, and onDestroy
        // unbinds it.
        unbinder = ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Wraps the scroll view through the nested adapter to give it a vertical over-scroll
        // bounce.
        VerticalOverScrollBounceEffectDecorator decorator = new VerticalOverScrollBounceEffectDecorator(new NestedOverScrollDecorAdapter(scrollView));
        tvUserName.getPaint().setFakeBoldText(true);//加粗
    }

    @OnClick({R.id.img_info, R.id.img_setting, R.id.img_state_bar, R.id.tv_my_feedback,
            R.id.tv_my_about, R.id.tv_my_reserve, R.id.tv_my_order, R.id.tv_my_collection,
            R.id.img_user_head, R.id.tv_user_name, R.id.tv_clinic})
    void onClick(View view) {
        // Entries guarded by isNotLogin start the login flow instead of navigating when no one is
        // signed in; feedback and about open without login.
        switch (view.getId()) {
            case R.id.img_info://消息
                if(!isNotLogin())turnToActivity(MessageActivity.class,false);
                break;
            case R.id.img_setting://设置
                // mUser is filled asynchronously, so before the first successful load this tap
                // does nothing even when logged in.
                if(!isNotLogin() && mUser != null){
                    turnToActivity(SettingActivity.class, SettingActivity.Companion.getJumpBundle(mUser.getPhone(), mUser.getWechatNickname()), false);
                }
                break;
            case R.id.img_state_bar://状态条
                if(!isNotLogin()){
                    // Without a completed assessment the bar opens the test page instead of the
                    // profile.
                    if(isHabits){
                        // nextInt(999999999) yields 0 to 999999998, giving each opening a
                        // different query value.
                        HybridWebViewActivity.startActivity(getContext(),String.format("https://web.healthapp.example/rapp/health/health-profile?arc4random=%s", new Random().nextInt(999999999)));
                    }else{
                        HybridWebViewActivity.startActivity(getContext(),"https://web.healthapp.example/app/health/risk-psychtest");
                    }
                }
                break;
            case R.id.tv_my_feedback://意见反馈
                HybridWebViewActivity.startActivity(getContext(),"https://support.qq.com/product/28590");
                break;
            case R.id.tv_my_about://关于我们
                turnToActivity(AboutUsActivity.class,false);
                break;
            case R.id.tv_my_reserve://我的预约
                if(!isNotLogin())HybridWebViewActivity.startActivity(getContext(),"https://web.healthapp.example/app/health/mine/appoint");
                break;
            case R.id.tv_my_order://我的订单
                if(!isNotLogin())HybridWebViewActivity.startActivity(getContext(),"https://web.healthapp.example/rapp/health/myorder?type=1,2,3,4,5","我的订单");
                break;
            case R.id.tv_my_collection://我的收藏
                if(!isNotLogin())turnToActivity(CollectionActivity.class,false);
                break;
            case R.id.img_user_head:
            case R.id.tv_user_name:
                if(!isNotLogin() && mUser != null){
                    // Copies the displayed user's fields into a UserInfo passed in the next
                    // screen's bundle.
                    UserInfo userInfo = new UserInfo(mUser.getNickname(), mUser.getHeight(), mUser.getWeight(), mUser.getAvatar(), mUser.getBirthday(), mUser.getSex());
                    turnToActivity(UserInfoActivity.class, UserInfoActivity.getJumpBundle(userInfo),false);
                }
                break;
            case R.id.tv_clinic:
                //家庭医生
                if(!isNotLogin())turnToActivity(FamilyDoctorActivity.class,false);
                break;
        }
    }

    /**
     * Returns true when not logged in and, as a side effect, starts the login flow; callers treat
     * true as a reason to skip the action.
     */
    private boolean isNotLogin() {
        if(!LoginManager.getInstance().isLogin()){
            LoginManager.getInstance().login();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the keyboard setting from initView, with the always-hidden variant, each time
        // the fragment resumes.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Reloads on every show so data changed elsewhere appears on return; the status-bar dark
        // theme is turned off while shown and back on once hidden.
        if (isVisible) {
            loadAndSet();
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), false);
        } else {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
    }

    public void loadAndSet() {
        // Logged-out look: default banner, login prompt, male default head and no badge; no
        // requests are made.
        if (!LoginManager.getInstance().isLogin()) {
            setState(INIT, 0);
            tvUserName.setText("登录/注册");
            imgUserHead.setImageResource(R.drawable.ic_default_male_head);
            tvSystemNum.setVisibility(View.GONE);
        } else {
            // Runs user, habits and report requests in sequence, each starting only after the
            // previous one emits.
            addDisposable(UserDao.user().doOnNext(new Consumer<HttpResult<User>>() {
                @Override
                public void accept(HttpResult<User> userHttpResult) throws Exception {
                    mUser = userHttpResult.getData();
                    if (mUser != null) {
                        tvUserName.setText(mUser.getNickname());
                        // Set here, before the chained habits result calls setState, so the banner
                        // art uses this user's sex.
                        isMale = mUser.getSex() == 1;
                        // A null or empty avatar URL falls back to a sex-specific default head;
                        // otherwise Glide loads it cropped to a circle.
                        if(mUser.getAvatar() != null && !mUser.getAvatar().equals("")){
                            Glide.with(getContext()).load(mUser.getAvatar()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(imgUserHead);
                        }else {
                            imgUserHead.setImageResource(isMale ? R.drawable.ic_default_male_head : R.drawable.ic_default_female_head);
                        }
                    }
                }
            }).flatMap(new Function<HttpResult<User>, ObservableSource<HttpResult<Habits>>>() {
                @Override
                public ObservableSource<HttpResult<Habits>> apply(HttpResult<User> userHttpResult) throws Exception {
                    return ManagerDao.queryIsHabits();
                }
            }).subscribeWith(new HttpResultObserver<Habits>() {
                @Override
                protected void onSuccess(Habits data) {
                    isHabits = data.isIsHabits();
                    if (!isHabits) {
                        //未做健康管理
                        setState(INIT, 0);
                    } else {
                        addDisposable(ManagerDao.report().subscribeWith(new HttpResultObserver<RiskBean>() {
                            @Override
                            protected void onSuccess(RiskBean data) {
                                // A null or empty risk list means GOOD; otherwise the list size is
                                // the count shown, e.g. 3 items gives setState(BAD, 3).
                                if (data.getList() == null || data.getList().size() == 0) {
                                    setState(GOOD, 0);
                                } else {
                                    setState(BAD, data.getList().size());
                                }
                            }
                        }));
                    }
                }
            }));
            // Runs alongside the user chain, not after it, so the badge may update before or after
            // the banner.
            addDisposable(ManagerDao.get_all_types().subscribeWith(new HttpResultObserver<List<SystemMsg>>() {
                @Override
                public void onSuccess(List<SystemMsg> data) {
                    if (data != null && data.size() > 0) {
                        int unReadCount = 0;
                        for (SystemMsg systemMsg : data) {
                            // Only the two listed notice types count; e.g. those types with 2 and
                            // 5 unread plus another type with 4 give a badge of 7.
                            if (systemMsg.getTypeValue() != null && (systemMsg.getTypeValue().equals("系统通知") || systemMsg.getTypeValue().equals("健康通知"))) {
                                unReadCount += systemMsg.getUnreadMsgCount();
                            }
                        }
                        // A zero total, like an empty or null list, hides the badge rather than
                        // showing 0.
                        if (unReadCount == 0) {
                            tvSystemNum.setVisibility(View.GONE);
                        } else {
                            tvSystemNum.setVisibility(View.VISIBLE);
                            tvSystemNum.setText(unReadCount + "");
                        }
                    } else {
                        tvSystemNum.setVisibility(View.GONE);
                    }
                }
            }));

        }
    }

    /**
     * Sets the banner title, HTML content, text colour and both images; value is used only by BAD.
     */
    private void setState(int type, int value) {
        // Male good art and the colour below are defaults; branches override them by sex and
        // state.
        int backgroundRes = R.drawable.bg_male_good;//状态条背景
        int imgRes = R.drawable.status_male_good;//状态人
        String uStateTitle = "";//状态
        String uStateContent = "";//状态描述
        int color = Color.parseColor("#E562C658");
        switch (type) {
            // Catches INIT and any unknown code: the prompt to take the assessment, shown with
            // good-state art.
            default:
                uStateTitle = "状态如何?";
                uStateContent = "快去进行健康风险评估";
                if (!isMale) {
                    backgroundRes = R.drawable.bg_female_good;
                }
                if (!isMale) {
                    imgRes = R.drawable.status_female_good;
                }
                break;
            case GOOD:
                uStateTitle = "当前状态不错哦";
                uStateContent = "健康风险低，继续保持";
                color = Color.parseColor("#E562C658");
                if (!isMale) {
                    backgroundRes = R.drawable.bg_female_good;
                }
                if (!isMale) {
                    imgRes = R.drawable.status_female_good;
                }
                break;
            case BAD:
                uStateTitle = "提高警惕了哦";
                // With value 3 the count 3 is wrapped in big and bold tags, which Html.fromHtml
                // renders as enlarged bold text.
                uStateContent = "最新健康高风险项:<big><b>" + value + "</b></big>";
                color = Color.parseColor("#E5EB6153");
                if (isMale) {
                    backgroundRes = R.drawable.bg_male_bad;
                } else {
                    backgroundRes = R.drawable.bg_female_bad;
                }
                if (isMale) {
                    imgRes = R.drawable.status_male_bad;
                } else {
                    imgRes = R.drawable.status_female_bad;
                }
                break;
        }
        tvState.setText(uStateTitle);
        // Rendered as HTML for every state, though only the BAD text contains tags.
        tvStateContent.setText(Html.fromHtml(uStateContent));
        tvStateContent.setTextColor(color);
        imgStateBg.setBackgroundResource(backgroundRes);
        imgStatePerson.setBackgroundResource(imgRes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in initView, so initView must have run.
        unbinder.unbind();
    }
}
