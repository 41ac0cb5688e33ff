/*
 * Shows an indexed list of all diseases with a common-diseases header row, a side index bar and a
 * search box. initData chains two requests. The first response is turned into DiseaseTrans rows in
 * mAllDiseases, with a placeholder row at index 0. The second response supplies the common
 * diseases, and only after it arrives is DiseaseAdapter built and attached with a
 * SectionItemDecoration. Typing filters rows by name, or by pinyin when the keyword is English,
 * into mResults for display, and clearing the box restores a copy of the full list.
 */
package com.torderel.health.ui.familydoctor;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.Disease;
import com.torderel.health.entity.familydoctor.DiseaseBean;
import com.torderel.health.entity.familydoctor.DiseaseTrans;
import com.torderel.health.entity.familydoctor.HotDisease;
import com.torderel.health.http.HttpResult;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.repository.FamilyDoctorDao;
import com.torderel.health.ui.base.BaseNavigateActivity;
import com.torderel.health.view.SideIndexBar;
import com.torderel.utils.StringUtils;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病常识
 * 包括：
 * 1、全部疾病列表
 * 2、常见疾病
 */
public class DiseaseActivity extends BaseNavigateActivity implements TextWatcher, SideIndexBar.OnIndexTouchedChangedListener {

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_disease)
    RecyclerView mRvDisease;

    @BindView(R.id.side_index_bar)
    SideIndexBar mIndexBar;

    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;

    @BindView(R.id.cl_empty_view)
    ConstraintLayout mEmptyView;

    /**
     * Rows shown while filtering; always a new list, so filtering or replacing it never changes
     * mAllDiseases.
     */
    private List<DiseaseTrans> mResults;
    /**
     * The master list: the placeholder row at index 0, then each group's diseases in server order.
     * The adapter is first created on this very list, and the section decoration keeps it too.
     */
    private List<DiseaseTrans> mAllDiseases = new ArrayList<>();
    private DiseaseAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_disease;
    }

    @Override
    protected void initView(View view) {

        setTitleBar("疾病常识");

        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRvDisease.setLayoutManager(mLayoutManager);
        // Declares that the RecyclerView's size does not depend on its contents, so content
        // changes need no full relayout.
        mRvDisease.setHasFixedSize(true);
        // Index changes reach onIndexChanged, which does nothing until the adapter exists.
        mIndexBar.setOverlayTextView(mTvOverlay).setOnIndexChangedListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    @Override
    protected boolean enableRefresh() {
        return false;
    }

    @Override
    protected void initData() {
        // Stays visible across both requests and is dismissed only at the end of onSuccess.
        showLoading();
        addDisposable(FamilyDoctorDao.diseaseList()
                //将疾病列表转换为DiseaseTrans列表
                .doOnNext(new Consumer<List<DiseaseBean>>() {
                    @Override
                    public void accept(List<DiseaseBean> diseaseBeans) throws Exception {
                        // doOnNext runs before flatMap, so mAllDiseases and mResults are complete
                        // before the second request starts and before the adapter is built.
                        for (DiseaseBean diseaseBean : diseaseBeans) {
                            mAllDiseases.addAll(trans(diseaseBean));
                        }
                        //添加sectionHeader
                        mAllDiseases.add(0, new DiseaseTrans());
                        // A separate copy, so mResults never aliases mAllDiseases.
                        mResults = new ArrayList<>(mAllDiseases);
                    }
                })
                //常见疾病列表
                .flatMap(new Function<List<DiseaseBean>, ObservableSource<HttpResult<List<HotDisease>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<HotDisease>>> apply(List<DiseaseBean> diseaseBeans) throws
                            Exception {
                        // The full list is ignored here, and the common-diseases request starts
                        // only after the first response has been handled.
                        return FamilyDoctorDao.diseaseUsual();
                    }
                })
                .subscribeWith(new HttpResultObserver<List<HotDisease>>() {
                    @Override
                    public void onSuccess(List<HotDisease> hotDiseases) {
                        // Built only here because the adapter needs both the full list and the
                        // common diseases.
                        mAdapter = new DiseaseAdapter(DiseaseActivity.this, mAllDiseases, hotDiseases);
                        // Without this, scrollToSection cannot move the list.
                        mAdapter.setLayoutManager(mLayoutManager);
                        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                DiseaseTrans diseaseTrans = (DiseaseTrans) adapter.getItem(position);
                                // The row named as the common-diseases title opens nothing, and
                                // every other row opens the detail page for its disease id.
                                if (!diseaseTrans.getDiseaseName().equals("常见疾病"))
                                    HybridWebViewActivity.startActivity(DiseaseActivity.this,
                                            "https://webprod.health-app.example/rapp/health/illness-detail/" + diseaseTrans
                                                    .getDiseaseId());
                            }
                        });
                        mRvDisease.setAdapter(mAdapter);
                        // Added once, so getItemDecorationAt(0) in afterTextChanged always finds
                        // this decoration.
                        mRvDisease.addItemDecoration(new SectionItemDecoration(mAllDiseases));
                        // A keyword typed while the lists were loading is applied now.
                        if (mEtSearch.length() > 0) afterTextChanged(mEtSearch.getText());
                        dismissLoading();
                    }
                }));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Until both lists have loaded there is no adapter or decoration to filter.
        if (mAdapter == null) return;
        // Called for every edit of the search box and also by onSuccess for text typed during
        // loading.
        String keyword = s.toString();

        if (TextUtils.isEmpty(keyword)) {
            mEmptyView.setVisibility(View.GONE);
            // An empty keyword restores a fresh copy of the full list, header row included, and
            // the decoration is switched back with false.
            mResults = new ArrayList<>(mAllDiseases);
            ((SectionItemDecoration) mRvDisease.getItemDecorationAt(0)).setData(false);
            mAdapter.setNewData(mResults);
        } else {
            search(keyword);
            ((SectionItemDecoration) mRvDisease.getItemDecorationAt(0)).setData(true);
            // When nothing matches, the empty view is shown and the adapter keeps its previous
            // rows beneath it.
            if (mResults == null || mResults.isEmpty()) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mAdapter.setNewData(mResults);
            }
        }
        // Each change of the keyword returns the list to its top.
        mRvDisease.scrollToPosition(0);
    }

    /**
     * Rebuilds mResults from scratch for the given keyword.
     */
    private void search(String key) {

        mResults = new ArrayList<>();
        // Starts at 1 to skip the placeholder row, so it never appears in search results.
        for (int i = 1; i < mAllDiseases.size(); i++) {
            DiseaseTrans disease = mAllDiseases.get(i);
            // The name test is case-sensitive. The pinyin test runs only when the name does not
            // match and the key is English, and it lowercases both sides, so the key "GAN" matches
            // the pinyin "ganmao". Each row is added at most once.
            if (disease.getDiseaseName().contains(key)) {
                mResults.add(disease);
            } else if (StringUtils.isEnglish(key)) {
                String pinyin = disease.getPinyin();
                if (pinyin.toLowerCase().contains(key.toLowerCase())) {
                    mResults.add(disease);
                }
            }
        }
    }

    @Override
    public void onIndexChanged(String index, int position) {
        // Index touches made before both lists have loaded are ignored.
        if (mAdapter != null) mAdapter.scrollToSection(index);
    }

    /**
     * Each Disease in a group becomes one DiseaseTrans tagged with the group's getCharEn value, in
     * the group's order.
     */
    private List<DiseaseTrans> trans(DiseaseBean diseaseBean) {

        List<DiseaseTrans> transList = new ArrayList<>();
        for (Disease disease : diseaseBean.getDiseaseName()) {
            transList.add(new DiseaseTrans(disease, diseaseBean.getCharEn()));
        }
        return transList;
    }
}
