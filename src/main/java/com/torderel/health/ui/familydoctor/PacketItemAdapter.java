/*
 * Lays out package feature items as quarter-width cells showing a name, a description and an icon.
 * The icon comes from one of three fixed four-entry drawable lists, selected by the index given to
 * the constructor. Each icon is picked by the row's adapter position, not by the item's content.
 */
package com.torderel.health.ui.familydoctor;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.PackageDesc;
import com.torderel.health.utils.ScreenUtils;

import java.util.Arrays;
import java.util.List;

public class PacketItemAdapter extends BaseQuickAdapter<PackageDesc, BaseViewHolder> {

    /**
     * A value of 1 or 2 selects the two matching icon lists; any other value selects yueList.
     */
    private int mIndex;

    public PacketItemAdapter(@Nullable List<PackageDesc> data, int index) {
        super(R.layout.item_packet_intro, data);
        this.mIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, PackageDesc item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth()/4;
        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_intro, item.getDesc());
        ImageView imgIcon = helper.getView(R.id.img_icon);
        // The position pairs row i with the i-th drawable of the selected list; each list holds
        // four entries, which match positions 0 to 3.
        int pos = helper.getAdapterPosition();
        if (mIndex == 1) {
            imgIcon.setBackgroundResource(nuanXinList.get(pos));
        } else if (mIndex == 2) {
            imgIcon.setBackgroundResource(ShouHuList.get(pos));
        } else {
            imgIcon.setBackgroundResource(yueList.get(pos));
        }
    }

    /**
     * Field initializers run before the constructor body, so all three lists exist by the time
     * convert is called.
     */
    List<Integer> yueList = Arrays.asList(R.drawable.ic_yue_doctor,
                                                    R.drawable.ic_yue_zhuanzhen,
                                                    R.drawable.ic_yue_plan,
                                                    R.drawable.ic_yue_dangan);

    List<Integer> nuanXinList = Arrays.asList(R.drawable.ic_nx_doctor,
            R.drawable.ic_nx_zhuanzhen,
            R.drawable.ic_nx_libao,
            R.drawable.ic_nx_plan);

    List<Integer> ShouHuList = Arrays.asList(R.drawable.ic_sh_doctor,
            R.drawable.ic_sh_free,
            R.drawable.ic_sh_shangmen,
            R.drawable.ic_sh_zhuanzhen);
}
