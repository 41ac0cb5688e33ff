/*
 * Shows the clinics of one city at a time in a list whose header holds a radio group of three
 * cities. initData loads the starting city, BEIJING. Checking a different city's button updates
 * mCurrentCity and calls refreshClinic, which fetches that city's clinics and replaces the
 * adapter's data. Refresh and load-more are switched off, so the radio group is the only way to
 * reload, and the list and item callbacks are left empty.
 */
package com.torderel.health.ui.familydoctor;

import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.Clinic;
import com.torderel.health.http.HttpResultObserver;
import com.torderel.health.repository.FamilyDoctorDao;
import com.torderel.health.ui.base.BaseListActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class ClinicListActivity extends BaseListActivity {

    /**
     * City codes sent as the argument of FamilyDoctorDao.city_clinic.
     */
    private static final String BEIJING = "PEK";
    private static final String CHENGDU = "CTU";
    private static final String SHENZHEN = "SZX";
    /**
     * Compared in the radio listener, so checking the already selected city starts no new request.
     */
    private String mCurrentCity = BEIJING;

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

    @Override
    protected void initAdapter() {
        // The adapter starts with no data, and rows appear only when refreshClinic succeeds.
        mAdapter = new ClinicAdapter(null, this);
    }

    @Override
    protected void initView() {
        setTitleBar("企鹅诊所");
    }

    @Override
    protected View addMoveingHeadView() {

        View headView = View.inflate(this, R.layout.header_clinic, null);

        RadioGroup rdClinic = headView.findViewById(R.id.rg_clinic);
        // Only the three city buttons are handled, and any other checked id falls through and does
        // nothing.
        rdClinic.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_beijing:
                    if (!mCurrentCity.equals(BEIJING)) {
                        mCurrentCity = BEIJING;
                        refreshClinic();
                    }
                    break;
                case R.id.rb_shenzhen:
                    if (!mCurrentCity.equals(SHENZHEN)) {
                        mCurrentCity = SHENZHEN;
                        refreshClinic();
                    }
                    break;
                case R.id.rb_chengdu:
                    if (!mCurrentCity.equals(CHENGDU)) {
                        mCurrentCity = CHENGDU;
                        refreshClinic();
                    }
                    break;
            }
        });
        return headView;
    }

    @Override
    protected void initData() {
        refreshClinic();
    }

    private void refreshClinic() {
        // The loading indicator is dismissed in onSuccess, once the clinics arrive.
        showLoading();
        FamilyDoctorDao.city_clinic(mCurrentCity).subscribeWith(new HttpResultObserver<List<Clinic>>() {
            @Override
            public void onSuccess(List<Clinic> clinics) {
                dismissLoading();
                // setNewData replaces all rows, so the previous city's clinics disappear rather
                // than being followed by the new ones.
                mAdapter.setNewData(clinics);
            }
        });
    }

    /**
     * Load-more and refresh are disabled by the flags above, so these callbacks and the click
     * handlers have nothing to do.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

}
