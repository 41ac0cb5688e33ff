/*
 * List adapter that binds each string in its data list to the number text view of one
 * item_hybrid_health_data row.
 */
package com.torderel.health.hybird;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;

import java.util.List;

public class HybridHealthDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HybridHealthDataAdapter(@Nullable List<String> data) {
        super(R.layout.item_hybrid_health_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is shown as-is, without formatting.
        helper.setText(R.id.tv_number_item, item);
    }
}
