/*
 * Adapter for the fragment's horizontal mall list, inflating item_mall for each ProductInfo that
 * the fragment takes from the first commodity category.
 */
package com.torderel.health.ui.hongbao;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.hongbao.ProductInfo;

import java.util.List;

public class MallAdapter extends BaseQuickAdapter<ProductInfo, BaseViewHolder> {
    public MallAdapter(@Nullable List<ProductInfo> data) {
        super(R.layout.item_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductInfo item) {
    }
}
