/*
 * Binds Department rows with the department name, an image loaded through Glide, and at most three
 * labels shown as tags in a TagFlowLayout. The inner DepartTagAdapter inflates one TextView per
 * label, reaching the outer adapter's context and the tagFlowLayout field.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.DepartLabel;
import com.torderel.health.entity.familydoctor.Department;
import com.torderel.health.view.flowlayout.FlowLayout;
import com.torderel.health.view.flowlayout.TagAdapter;
import com.torderel.health.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ReservationAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
    private Context mContext;
    public ReservationAdapter(@Nullable List<Department> data, Context context) {
        super(R.layout.item_clinic_reservation, data);
        this.mContext = context;
    }

    /**
     * Holds the flow layout of the row bound most recently; DepartTagAdapter uses it as the parent
     * when inflating tags.
     */
    TagFlowLayout tagFlowLayout;

    @Override
    protected void convert(BaseViewHolder helper, Department item) {
        helper.setText(R.id.tv_depart, item.getDeptName());

        ImageView imageView = helper.getView(R.id.img_depart);
        Glide.with(mContext)
                .load(item.getDeptImage())
                .into(imageView);

        List<DepartLabel> labelList;
        tagFlowLayout = helper.getView(R.id.tag_symptom);
        labelList = item.getLabels();
        // Keeps only the first three labels; subList returns a view backed by the item's list, and
        // a null list is passed on unchanged.
        if (labelList!=null && labelList.size() > 3) {
            labelList = labelList.subList(0, 3);
        }
        tagFlowLayout.setAdapter(new DepartTagAdapter(labelList));

    }

    /**
     * Declared as a non-static inner class so getView can use the outer adapter's mContext and
     * tagFlowLayout.
     */
    private class DepartTagAdapter extends TagAdapter<DepartLabel> {

        public DepartTagAdapter(List<DepartLabel> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, DepartLabel departLabel) {
            // With attachToRoot false the inflated tag is returned unattached, so the flow layout
            // can add it itself; the parent only supplies the layout parameters.
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.view_disease_tag, tagFlowLayout, false);
            tv.setText(departLabel.getLabelName());
            return tv;
        }
    }
}
