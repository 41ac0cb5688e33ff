/*
 * Binds each Clinic to an item_clinic row, setting its name and city pinyin text and loading its
 * image through Glide. One RequestOptions object built in the constructor is reused for every row,
 * so each image gets the same rounded-corner transform and the same default drawable.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.Clinic;
import com.torderel.health.ui.explore.GlideRoundTransform;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.view.RatioImageView;

import java.util.List;

public class ClinicAdapter extends BaseQuickAdapter<Clinic, BaseViewHolder> {

    /**
     * Shared by all rows and built once, so convert allocates no options per bind.
     */
    RequestOptions options;

    public ClinicAdapter(@Nullable List<Clinic> data, Context context) {
        super(R.layout.item_clinic, data);
        // One drawable sized 343 by 120 serves both as the placeholder while an image loads and as
        // the error image when loading fails.
        Drawable defDrawable = ImageUtil.getDefaultDrawable(context, 343, 120);
        options = new RequestOptions().transform(new GlideRoundTransform(context,
                10)).placeholder(defDrawable).error(defDrawable);
    }

    @Override
    protected void convert(BaseViewHolder helper, Clinic item) {
        helper.setText(R.id.tv_clinic_name, item.getOrgName());
        helper.setText(R.id.tv_clinic_pinyin, item.getCityPy());
        RatioImageView imgView = helper.getView(R.id.img_clinic);
        // Loading into a recycled view replaces the request Glide had for that view, so an old
        // image does not land in a reused row.
        Glide.with(mContext).load(item.getImageUrl()).apply(options).into(imgView);
    }
}
