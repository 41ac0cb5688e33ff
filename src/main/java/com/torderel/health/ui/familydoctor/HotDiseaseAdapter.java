/*
 * Shows each HotDisease as a tag view whose only text is the disease name.
 */
package com.torderel.health.ui.familydoctor;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.HotDisease;

import java.util.List;

public class HotDiseaseAdapter extends BaseQuickAdapter<HotDisease, BaseViewHolder> {

    public HotDiseaseAdapter(@Nullable List<HotDisease> data) {
        super(R.layout.view_red_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotDisease item) {

        helper.setText(R.id.tv_red_tag, item.getDiseaseName());
    }
}
