/*
 * Shows the family doctor screen under a title bar. initData loads nothing, so all content comes
 * from the activity_family_doctor layout.
 */
package com.torderel.health.ui.familydoctor;

import android.view.View;

import com.torderel.health.R;
import com.torderel.health.ui.base.BaseNavigateActivity;

/**
 * 家庭医生
 */
public class FamilyDoctorActivity extends BaseNavigateActivity {

    @Override
    protected int attachLayoutId() {
        return R.layout.activity_family_doctor;
    }

    @Override
    protected void initView(View view) {
        setTitleBar("家庭医生");
    }

    @Override
    protected void initData() {

    }
}
