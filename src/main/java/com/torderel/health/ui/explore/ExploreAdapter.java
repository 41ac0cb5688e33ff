/*
 * Binds Product items to item_explore rows, filling four text fields and loading a cover image
 * with Glide. The request options are built once in the constructor and reused for every row, so
 * each bind only supplies the image address.
 */
package com.torderel.health.ui.explore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.explore.Product;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.view.RatioImageView;

import java.util.List;

public class ExploreAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {
    public ExploreAdapter(@Nullable List<Product> data,Context context) {
        super(R.layout.item_explore,data);
        // A 145 by 145 default drawable is shown while the image loads and also when loading
        // fails; the rounding transform with radius 8 applies to the loaded image.
        Drawable defDrawable = ImageUtil.getDefaultDrawable(context,145,145);
        options = new RequestOptions()
                .placeholder(defDrawable)
                .error(defDrawable)
                .transform(new GlideRoundTransform(context, 8));
    }
    RequestOptions options;

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.tv_explore_title,item.getProductName());
        helper.setText(R.id.tv_explore_content,item.getProductDesc());
        // The price is the yuan sign joined to the plain string form of getSalePrice, with no
        // formatting of its own.
        helper.setText(R.id.tv_cost,"￥"+item.getSalePrice());
        helper.setText(R.id.tv_explore_tips,item.getProductTag());

        RatioImageView imgCover = helper.getView(R.id.img_explore);
        // Glide's into(view) cancels any earlier request on the same view, so a recycled row does
        // not show a previous product's image.
        Glide.with(mContext).load(item.getProductImage()).apply(options).into(imgCover);
    }
}
