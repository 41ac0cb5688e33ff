/*
 * Binds each Product in a search result to a row of the item_search_list layout, showing its name,
 * description and cover image. The Glide options are built once per adapter and reused for every
 * row. Each cover therefore gets the same rounded transform and the same default drawable while
 * loading or on failure.
 */
package com.torderel.health.ui.explore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.explore.Product;
import com.torderel.health.utils.ImageUtil;

import java.util.List;

public class SearchProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

    RequestOptions options;

    public SearchProductAdapter(@Nullable List<Product> data, Context context) {
        super(R.layout.item_search_list, data);
        // One default drawable serves as both the placeholder and the error image.
        Drawable defDrawable = ImageUtil.getDefaultDrawable(context, 100, 60);
        options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 2))
                .placeholder(defDrawable)
                .error(defDrawable);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        helper.setText(R.id.tv_title, item.getProductName());
        helper.setText(R.id.tv_content, item.getProductDesc());
        ImageView imageView = helper.getView(R.id.img_cover);
        // Each load uses the shared options, so a missing or failing image falls back to the
        // default drawable.
        Glide.with(mContext).load(item.getProductImage()).apply(options).into(imageView);
    }
}
