/*
 * Displays DiseaseTrans rows in two layouts chosen by item type: plain disease-name rows and a
 * common-diseases header hosting a horizontal HotDisease list. The activity must call
 * setLayoutManager before scrollToSection can move the list. scrollToSection finds the first row
 * whose section starts with the touched index letter. Tapping a hot disease opens its detail page
 * in HybridWebViewActivity.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.DiseaseTrans;
import com.torderel.health.entity.familydoctor.HotDisease;
import com.torderel.health.hybird.HybridWebViewActivity;

import java.util.List;

public class DiseaseAdapter extends BaseMultiItemQuickAdapter<DiseaseTrans, BaseViewHolder> {


    /**
     * Given once at construction, and each bind of the header builds a new HotDiseaseAdapter over
     * it.
     */
    List<HotDisease> mHotList;

    /**
     * Used for the nested horizontal layout manager and for starting detail pages.
     */
    private Context mContext;
    private LinearLayoutManager mLayoutManager;

    public DiseaseAdapter(Context context, List<DiseaseTrans> data, List<HotDisease> hot) {
        super(data);
        this.mHotList = hot;
        this.mContext = context;
        // The keys are the item types that DiseaseTrans rows carry.
        addItemType(DiseaseTrans.TYPE_NORMAL, R.layout.item_disease_default_layout);
        addItemType(DiseaseTrans.TYPE_COMMON, R.layout.header_disease_hot_layout);
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
    }

    /**
     * Compares the first character of index with the first character of each row's section, and
     * the first match is scrolled to the top with offset 0. For example, "C" scrolls to the first
     * row whose section begins with "C". Both index and every section must be non-empty, because
     * substring(0, 1) throws on an empty string. "#" matches no letter section and scrolls to
     * position 0.
     */
    public void scrollToSection(String index) {
        if (mData != null && !mData.isEmpty()) {
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(index.substring(0, 1), mData.get(i).getSection().substring(0, 1))) {
                    // With no layout manager set, a match scrolls nothing and the loop keeps
                    // going.
                    if (mLayoutManager != null) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                } else if (index.equals("#")) {
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseTrans item) {
        // The view type comes from each row's item type, as mapped by addItemType in the
        // constructor.
        switch (helper.getItemViewType()) {
            case DiseaseTrans.TYPE_NORMAL:
                helper.setText(R.id.tv_disease_item_name, item.getDiseaseName());
                break;
            case DiseaseTrans.TYPE_COMMON:
                TextView tvCommonDisease = helper.getView(R.id.tv_common_disease);
                tvCommonDisease.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                RecyclerView rvHot = helper.getView(R.id.rv_hot_disease);
                // Each bind of the header creates a new layout manager and adapter, so a recycled
                // header is rebuilt from mHotList.
                rvHot.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                HotDiseaseAdapter hotDiseaseAdapter = new HotDiseaseAdapter(mHotList);
                hotDiseaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        HotDisease hotDisease = (HotDisease) adapter.getItem(position);
                        HybridWebViewActivity.startActivity(mContext,
                                "https://webprod.health-app.example/rapp/health/illness-detail/" + hotDisease.getDiseaseId());
                    }
                });
                rvHot.setAdapter(hotDiseaseAdapter);
                break;
        }
    }
}
