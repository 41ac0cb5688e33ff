/*
 * Lays out MemberService items as quarter-width cells. Each cell shows the service name, either
 * the remaining count or the description, and an icon loaded from the item's URL through Glide.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.MemberService;
import com.torderel.health.utils.ScreenUtils;

import java.util.List;

public class PacketVipItemAdapter extends BaseQuickAdapter<MemberService, BaseViewHolder> {

    private Context mContext;
    public PacketVipItemAdapter(@Nullable List<MemberService> data, Context context) {
        super(R.layout.item_packet_intro, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberService item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth()/4;
        helper.itemView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_title, item.getServiceName());
        // A count of zero or more is shown with the 次 suffix, for example 3 becomes "3次" and 0
        // becomes "0次"; a negative count shows the service description instead.
        if (item.getAvailableCount() >= 0) {
            helper.setText(R.id.tv_intro, item.getAvailableCount() + "次");
        } else {
            helper.setText(R.id.tv_intro, item.getServiceDesc());
        }
            ImageView imgIcon = helper.getView(R.id.img_icon);
            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into(imgIcon);

    }

}
