/*
 * Builds the family doctor page: a clinic list, a plan carousel, an insurance grid and an intro
 * list whose content depends on whether the user already holds a plan. initView binds the views,
 * sets up each list and then calls lazyLoadData, which fetches clinics and member info. A user
 * with no plan code sees the carousel, and the intro list shows static descriptions from
 * packetdesc.json picked by the centered plan's name. A member sees the VIP group, and the intro
 * list shows their own services. mCurrentPlanCode is shared between both paths and feeds the
 * detail links.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.Group;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.base.ui.BaseLazyFragment;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.Clinic;
import com.torderel.health.entity.familydoctor.MemberInfo;
import com.torderel.health.entity.familydoctor.MemberPlan;
import com.torderel.health.entity.familydoctor.MemberService;
import com.torderel.health.entity.familydoctor.PackageDesc;
import com.torderel.health.entity.familydoctor.PacketJsonBean;
import com.torderel.health.entity.familydoctor.VipClick;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.FamilyDoctorDao;
import com.torderel.health.ui.base.NestedOverScrollDecorAdapter;
import com.torderel.health.utils.FileUtil;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.utils.WeChatUtil;
import com.torderel.health.view.layoutmanager.CenterSnapHelper;
import com.torderel.health.view.layoutmanager.HorizontalPagerManager;
import com.torderel.health.view.layoutmanager.ViewPagerLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

/**
 * Also the item-click listener for both the plan carousel adapter and the static intro adapter;
 * onItemClick tells them apart by adapter type.
 */
public class FamilyDoctorFragment extends BaseLazyFragment implements BaseQuickAdapter.OnItemClickListener  {

    @BindView(R.id.nsv_family)
    NestedScrollView scrollView;//总布局
    @BindView(R.id.rv_package)
    RecyclerView rvPackage;//家庭医生套餐轮播
    @BindView(R.id.rv_clinic)
    RecyclerView rvClinic;//小市医生
    @BindView(R.id.tv_health_app)
    TextView tvHealthApp; //健康APP
    @BindView(R.id.tv_clinic)
    TextView tvClinic;//小市医生
    @BindView(R.id.tv_ai)
    TextView tvAi; //智能医生
    @BindView(R.id.tv_advisory)
    TextView tvAdvisory;//健康咨询
    @BindView(R.id.tv_quest)
    TextView tvQuest; //健康问卷
    @BindView(R.id.tv_safe)
    TextView tvSafe; //保险
    @BindView(R.id.rv_safe)
    RecyclerView rvSafe; //保险列表
    @BindView(R.id.rv_package_intro)
    RecyclerView rvIntro;//家庭医生服务
    @BindView(R.id.tv_my_vip_type)
    TextView tvVipType;//我的家庭医生套餐
    @BindView(R.id.img_my_doctor)
    ImageView imgMyDoctor;//我的家庭医生
    @BindView(R.id.tv_my_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.group_vip)
    Group groupVip;
    private FamilyPacketAdapter mFamilyPacketAdapter;
    private ClinicAdapter mClinicAdapter;
    private HorizontalPagerManager mHorPagerManager;
    /**
     * Plans for non-members, set only when get_all succeeds; setRvPackage reads it, so it is null
     * until then.
     */
    private List<MemberPlan> mMemberPlan;
    /**
     * Plan code used by the VIP-more link and the intro links. It comes from the
     * centered carousel plan or from the member's own plan.
     */
    private String mCurrentPlanCode;
    private Unbinder unbinder;

    /**
     * Bolds the three section titles by setting fake bold on each TextView's paint, not by
     * changing the typeface.
     */
    private void bold() {
        TextPaint paintHealth = tvHealthApp.getPaint();
        TextPaint paintClinic = tvClinic.getPaint();
        TextPaint paintSafe = tvSafe.getPaint();
        //加粗
        paintHealth.setFakeBoldText(true);
        paintClinic.setFakeBoldText(true);
        paintSafe.setFakeBoldText(true);
    }

    /**
     * The generated binding routes seven ids here; each case opens a native screen, a hybrid web
     * page or the mini program.
     */
    @OnClick({R.id.img_advisory, R.id.img_quest, R.id.img_ai, R.id.v_safe_more, R.id.tv_safe_more,
            R.id.tv_vip_more, R.id.tv_advisory_doctor})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_advisory://健康文献
                turnToActivity(DiseaseActivity.class, false);
                break;
            case R.id.img_quest://问卷调查
                turnToActivity(HealthQuestionActivity.class, false);
                break;
            case R.id.img_ai://智能医生
                // Appends a random number in 0..999999998 as a query value, so the URL differs
                // from one launch to the next.
                String url = "https://web.health-portal.example/rapp/diagnosis-healthapp/Diagnosischat?arc4arndom=" + new Random().nextInt(999999999);
                HybridWebViewActivity.startActivity(getContext(),url);
                break;
            // Both "more" views fall through to the same insurance screen.
            case R.id.v_safe_more://保险更多  -->保险完善
            case R.id.tv_safe_more://更多保险
                turnToActivity(InsuranceActivity.class, false);
                break;
            case R.id.tv_vip_more://VIP更多
                String baseUrl = "https://web.health-portal.example/rapp/health/yield-detail?sku=";
                // Relies on mCurrentPlanCode, which is set by setRvPackage for non-members or by
                // the member branch of lazyLoadData.
                HybridWebViewActivity.startActivity(getContext(),baseUrl + mCurrentPlanCode);
                break;
            case R.id.tv_advisory_doctor://健康咨询
              WeChatUtil.getInstance().launchMiniApp("YOUR_MINI_PROGRAM_ID", "pages/chat/index");
                break;
        }
    }

    /**
     * Descriptions parsed from packetdesc.json in initPackageModel; setRvPackage picks one of its
     * three lists.
     */
    PacketJsonBean mPacketBean ;

    @Override
    protected int attachLayoutId() {
        return R.layout.fragment_family_doctor;
    }

    @Override
    protected void initView(View view) {
        // Binding has to happen first, because every later step here uses bound views.
        unbinder = ButterKnife.bind(this, view);
        // Adds a bounce effect to the outer scroll view; the inner lists turn nested scrolling off
        // so that this view scrolls the whole page.
        new VerticalOverScrollBounceEffectDecorator(new NestedOverScrollDecorAdapter(scrollView));
        rvClinic.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mClinicAdapter = new ClinicAdapter(null, getContext());
        rvClinic.setAdapter(mClinicAdapter);
        rvClinic.setHasFixedSize(true);
        rvClinic.setNestedScrollingEnabled(false);

        // rvIntro gets no adapter here; setRvPackage or the member branch of lazyLoadData sets one
        // later.
        rvIntro.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvIntro.setHasFixedSize(true);
        rvIntro.setNestedScrollingEnabled(false);
        //小示医生点击界面
        mClinicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Clinic clinic = ((ClinicAdapter) adapter).getItem(position);
                //跳转小示医生的H5 以WebView 打开
                String mUrl = "https://web.health-portal.example/rapp/health/appoint-module?orgId=";
                // The clinic's orgId is the only value passed to the appointment page.
                HybridWebViewActivity.startActivity(getContext(),mUrl + clinic.getOrgId());

            }
        });
        // initPackageModel has to run before lazyLoadData, because the load callbacks can call
        // setRvPackage, which needs mPacketBean and the carousel adapter.
        initPackageModel();
        initSafe();
        lazyLoadData();
        bold();
    }

    /**
     * 初始化保险模块
     */
    private void initSafe() {
        // Three columns, so the six images below fill two rows.
        rvSafe.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvSafe.setHasFixedSize(true);
        rvSafe.setNestedScrollingEnabled(false);
        List<Integer> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            String imgName = String.format("insurance_%d", i);
            // getIdentifier returns 0 when no drawable has the name, and that 0 is added like any
            // other id.
            int drawableId = getResources().getIdentifier(imgName, "drawable", getActivity().getPackageName());
            list.add(drawableId);
        }
        rvSafe.setAdapter(new InsuranceAdapter(list));
    }


    /**
     * 初始化家庭医生计划模块
     */
    private void initPackageModel() {
        rvPackage.setHasFixedSize(true);
        rvPackage.setNestedScrollingEnabled(false);
        mHorPagerManager = new HorizontalPagerManager(getContext(), ScreenUtils.dp2px(11));
        rvPackage.setLayoutManager(mHorPagerManager);
        mFamilyPacketAdapter = new FamilyPacketAdapter(null, getContext());
        rvPackage.setAdapter(mFamilyPacketAdapter);
        mFamilyPacketAdapter.setOnItemClickListener(this);
        //设置支持对齐方式
        new CenterSnapHelper().attachToRecyclerView(rvPackage);
        Gson gson = new Gson();
        mPacketBean = gson.fromJson(FileUtil.getJson(getContext(), "packetdesc.json"), PacketJsonBean.class);
        mHorPagerManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The intro adapter is rebuilt only when the centered page actually changes.
                if (mCurrentIndex != position) {
                    mCurrentIndex = position;
                    setRvPackage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the centered plan in mMemberPlan; setRvPackage resets it to 0 when it is out of
     * range.
     */
    int mCurrentIndex = 0;

    /**
     * Fills the intro list for the centered plan and records its plan code. Example: with three
     * plans and mCurrentIndex 5, the index becomes 0, and plan 0's name picks the description
     * list.
     */
    private void setRvPackage() {
        // An empty plan list leaves the previous intro adapter and plan code in place.
        if (mMemberPlan.size() == 0) return;
        if (mMemberPlan.size() <= mCurrentIndex) mCurrentIndex = 0;
        List<PackageDesc> datas;
        int presentType = 0;
        String targetPlanName = mMemberPlan.get(mCurrentIndex).getPlanName();
        mCurrentPlanCode = mMemberPlan.get(mCurrentIndex).getPlanCode();
        // The first marker is tested before the second, so a name containing both gets the nuanxin
        // list and type 1; a name with neither falls back to yueka and type 0.
        if (targetPlanName.contains("暖心")) {
            datas = mPacketBean.getNuanxin();
            presentType = 1;
        } else if (targetPlanName.contains("守护")) {
            datas = mPacketBean.getShouhu();
            presentType = 2;
        } else {
            datas = mPacketBean.getYueka();
            presentType = 0;
        }
        // A new adapter is built on every page change; its clicks reach onItemClick, which opens
        // the detail page for mCurrentPlanCode.
        PacketItemAdapter adapter = new PacketItemAdapter(datas, presentType);
        adapter.setOnItemClickListener(this);
        rvIntro.setAdapter(adapter);
    }


    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so it needs
        // no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void lazyLoadData() {
        // Clinic results replace the clinic list; each subscription is registered through
        // addDisposable.
        addDisposable(FamilyDoctorDao.city_clinic(null).subscribeWith(new HttpResultObserver<List<Clinic>>() {
            @Override
            public void onSuccess(List<Clinic> clinics) {
                mClinicAdapter.setNewData(clinics);
            }
        }));
        addDisposable(FamilyDoctorDao.get_member_info().subscribeWith(new HttpResultObserver<MemberInfo>() {
            @Override
            protected void onSuccess(MemberInfo memberInfo) {
                // A null or empty plan code takes the non-member path: show the carousel, hide the
                // VIP group and load every plan.
                if (memberInfo.getPlanCode() == null || memberInfo.getPlanCode().isEmpty() || memberInfo.getPlanCode().equals("")) {
                    rvPackage.setVisibility(View.VISIBLE);
                    groupVip.setVisibility(View.GONE);
                    // This request runs only for non-members; its result fills both the carousel
                    // and the intro list.
                    addDisposable(FamilyDoctorDao.get_all().subscribeWith(new HttpResultObserver<List<MemberPlan>>() {
                        @Override
                        public void onSuccess(List<MemberPlan> memberPlans) {
                            mMemberPlan = memberPlans;
                            mFamilyPacketAdapter.setNewData(memberPlans);
                            // Runs after mMemberPlan is assigned, because setRvPackage reads it.
                            setRvPackage();
                        }
                    }));

                } else {
                    // Member path: the carousel is hidden, and mCurrentPlanCode comes from the
                    // member's own plan for the VIP-more link.
                    rvPackage.setVisibility(View.GONE);
                    groupVip.setVisibility(View.VISIBLE);
                    tvVipType.setText(memberInfo.getPlanName());
                    tvDoctorName.setText(memberInfo.getFamilyDoctor().getDoctorName());
                    mCurrentPlanCode = memberInfo.getPlanCode();
                    //设置头像
                    Glide.with(getContext()).load(memberInfo.getFamilyDoctor().getAvatarUrl())
                            .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).error(R.drawable.ic_doctor_head).placeholder(R.drawable.ic_doctor_head))
                            .into(imgMyDoctor);
                    //构建VIPPackageAdapter
                    PacketVipItemAdapter vipItemAdapter = new PacketVipItemAdapter(memberInfo.getMemberServiceResList(), getContext());
                    vipItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            MemberService item = (MemberService) adapter.getItem(position);
                            String extra = item.getExtra();
                            // Each service carries a JSON extra whose type picks the action and
                            // whose target holds the phone number for "call".
                            VipClick vipClick = new Gson().fromJson(extra, VipClick.class);
                            // "chat" opens the mini program, "call" opens the dialer, and any
                            // other type opens the appointment page.
                            if (vipClick.getType().equals("chat")) {
                                WeChatUtil.getInstance().launchMiniApp("YOUR_MINI_PROGRAM_ID", "pages/chat/index");
                            } else if (vipClick.getType().equals("call")) {
                                callPhone(vipClick.getTarget());
                            } else {
                                String mAppoint="?id=";
                                String url="https://web.health-portal.example/rapp/health/appoint";
                                // The appointment page gets the service's package id and service
                                // id, with matterId fixed at 2.
                                HybridWebViewActivity.startActivity(getContext(),url+mAppoint+item.getAppointmentPackageId()+"&matterId=2&remark="+item.getRepository2ServicePkId());
                            }
                        }
                    });
                    // Replaces any intro adapter, so in this path taps go only to the listener
                    // above.
                    rvIntro.setAdapter(vipItemAdapter);
                }
            }
        }));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound views and click listeners; the binding throws if unbind is called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Static intro items open the detail page for mCurrentPlanCode, while carousel items open
        // the member-info page for the tapped plan, even when it is not centered.
        if (adapter instanceof PacketItemAdapter) {
            String baseUrl = "https://web.health-portal.example/rapp/health/yield-detail?sku=";
            HybridWebViewActivity.startActivity(getContext(),baseUrl + mCurrentPlanCode);
        } else if (adapter instanceof FamilyPacketAdapter) {
            MemberPlan plan = ((FamilyPacketAdapter) adapter).getItem(position);
            String baseurl = "https://web.health-portal.example/rapp/health/member-info?sku=";
            // The link and the title both come from the tapped plan, centered or not.
            HybridWebViewActivity.startActivity(getContext(),baseurl + plan.getPlanCode(),plan.getPlanName());
        }
    }
}
