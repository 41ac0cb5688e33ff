/*
 * Binds Article search results to item_search_list rows, filling the title, the summary and a
 * cover image loaded by Glide. The request options are built once and reused for every row.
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
import com.torderel.health.entity.life.Article;
import com.torderel.health.utils.ImageUtil;

import java.util.List;

//搜索结果适配器
public class SearchArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    RequestOptions options;

    public SearchArticleAdapter(@Nullable List<Article> data, Context context) {
        super(R.layout.item_search_list, data);
        // A 100 by 60 default drawable is shown while the image loads and when loading fails; the
        // rounding transform with radius 2 applies to the loaded image.
        Drawable defDrawable = ImageUtil.getDefaultDrawable(context, 100, 60);
        options = new RequestOptions()
                .transform(new GlideRoundTransform(context, 2))
                .placeholder(defDrawable)
                .error(defDrawable);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getSummary());
        ImageView imageView = helper.getView(R.id.img_cover);
        // Glide's into(view) cancels any earlier request on the same view, so a recycled row does
        // not keep a previous article's cover.
        Glide.with(mContext).load(item.getCover()).apply(options).into(imageView);
    }
}
