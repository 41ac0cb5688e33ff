/*
 * Shows each drawable resource id as an image cell whose width is set to one third of the screen
 * width.
 */
package com.torderel.health.ui.familydoctor;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.utils.ScreenUtils;

import java.util.List;

public class InsuranceAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public InsuranceAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_insurance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The width is overwritten on every bind, and integer division drops the remainder: a
        // 1080-pixel screen gives 360-pixel cells, and so does a 1081-pixel screen.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth()/3;
        helper.itemView.setLayoutParams(layoutParams);

        helper.setImageResource(R.id.img_insurance, item);
    }
}
