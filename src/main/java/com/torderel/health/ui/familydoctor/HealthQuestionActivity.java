/*
 * Lists the health questionnaires and opens one in a hybrid web page when tapped. initData gets a
 * FamilyDoctorViewModel through its factory, observes its list LiveData, shows the loading state
 * and requests the first load. Each emitted list stops any refresh animation, hides loading and
 * replaces the adapter's data. onResume and onRefresh only ask the view model to reload and rely
 * on that same observer for the result. mViewModel is set only in initData, so onResume needs
 * initData to have run first.
 */
package com.torderel.health.ui.familydoctor;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.hybird.HybridWebViewActivity;
import com.torderel.health.ui.base.BaseListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class HealthQuestionActivity extends BaseListActivity {

    private boolean isRefresh = true;

    private FamilyDoctorViewModel mViewModel;

    @Override
    protected void initAdapter() {
        // Starts with no data; the LiveData observer supplies every list.
        mAdapter = new HealthQuestionAdapter(null, this);
        mRecyclerView.addItemDecoration(new QuestItemDecoration());
    }

    @Override
    protected void initView() {
        setTitleBar("健康问卷");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so a questionnaire's status and
        // completion reflect what was done in the web page.
        mViewModel.refreshList();
    }

    @Override
    protected void initData() {
        FamilyDoctorViewModel.Factory factory = new FamilyDoctorViewModel.Factory(getApplication());
        mViewModel = ViewModelProviders.of(this, factory).get(FamilyDoctorViewModel.class);
        // The observer is tied to this activity's lifecycle, so emissions stop once the activity
        // is destroyed.
        mViewModel.getListLiveData().observe(this, new Observer<List<Questionnaire>>() {
            @Override
            public void onChanged(@Nullable List<Questionnaire> questionnaires) {
                // Only a pull-to-refresh leaves the layout refreshing; on the first load and on
                // resume, dismissLoading is the step that matters.
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.finishRefresh();
                }
                dismissLoading();
                mAdapter.setNewData(questionnaires);
            }
        });
        // The loading state shown here is cleared by the observer when the first list arrives.
        showLoading();
        mViewModel.refreshList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HealthQuestionAdapter questionAdapter = (HealthQuestionAdapter) adapter;
        Questionnaire questionnaire = questionAdapter.getItem(position);
        // The questionnaire id and its current status value are appended as query parameters of
        // the page address.
        String url = "https://web.app.example/app/health/manager/start?id="
                + questionnaire.getQuestionnaireId() + "&start=" + questionnaire.getStatus();
        HybridWebViewActivity.startActivity(mContext, url);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        isRefresh = true;
        mViewModel.refreshList();
    }

    @Override
    protected boolean enableTitleBar() {
        return true;
    }

    @Override
    protected boolean enableLoadMore() {
        return false;
    }

    @Override
    protected boolean enableRefresh() {
        return false;
    }
}
