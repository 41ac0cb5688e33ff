/*
 * Binds a list of SmallApp entries to item_small_app rows, each showing the entry's icon and name.
 */
package com.torderel.health.ui.manager;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.healthmanager.SmallApp;

import java.util.List;

public class SmallAppAdapter extends BaseQuickAdapter<SmallApp, BaseViewHolder> {

    public SmallAppAdapter(@Nullable List<SmallApp> data) {
        super(R.layout.item_small_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallApp item) {
        // getRes is used as a drawable resource id for the row's icon.
        helper.setImageResource(R.id.img_app,item.getRes());
        helper.setText(R.id.tv_app_name,item.getName());
    }

}
