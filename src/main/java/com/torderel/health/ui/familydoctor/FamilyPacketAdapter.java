/*
 * Binds each MemberPlan to a card row, filling the title, price and description and picking one of
 * three themes (a background drawable plus a text color) from keywords in the plan name. For each
 * row, convert picks the theme, calls setColor to tint the text views, and then loads the chosen
 * drawable through Glide. The load uses rounded-corner options that the constructor builds once
 * and every row shares.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.MemberPlan;
import com.torderel.health.ui.explore.GlideRoundTransform;
import com.torderel.health.view.PlanImage;

import java.util.List;

public class FamilyPacketAdapter extends BaseQuickAdapter<MemberPlan, BaseViewHolder> {

    /**
     * Used only as the Glide request context for the background loads.
     */
    private Context mContext;

    RequestOptions imgOptions;

    public FamilyPacketAdapter(@Nullable List<MemberPlan> data, Context context) {
        super(R.layout.item_family_packet, data);
        mContext = context;
        // Built once and reused by every convert call, so each background gets the same
        // rounded-corner transform with the value 8.
        imgOptions = new RequestOptions()
                        .transform(new GlideRoundTransform(mContext, 8));

    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPlan item) {
        helper.setText(R.id.tv_packet_title, item.getPlanName());
        helper.setText(R.id.tv_cost, "￥" + item.getDiscountPrice());
        helper.setText(R.id.tv_packet_content, item.getPlanDesc());
        PlanImage imgView = helper.getView(R.id.img_bg);
        int imgResouce;
        String name = item.getPlanName();
        // The checks run in order, so a name holding both keywords takes the first theme; a name
        // matching neither falls through to the third drawable and color.
        if (name.contains("暖心")) {
            imgResouce = R.drawable.bg_nuanxin;
           setColor(helper, "#883022");
        } else if (name.contains("守护")) {
            imgResouce = R.drawable.bg_shouhu;
            setColor(helper, "#E2C8AB");
        } else {
            imgResouce = R.drawable.bg_yueka;
            setColor(helper, "#6E513A");
        }

        // The drawable is loaded through Glide rather than set directly so the shared round
        // transform is applied to it.
        Glide.with(mContext)
                .load(imgResouce)
                .apply(imgOptions)
                .into(imgView);

    }

    /**
     * Bolds the title and gives the title, cost and buy label the full color; the content text
     * gets the same color made partly transparent.
     */
    private void setColor(BaseViewHolder helper, String color) {
        TextView title = helper.getView(R.id.tv_packet_title);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        TextView content = helper.getView(R.id.tv_packet_content);
        TextView cost = helper.getView(R.id.tv_cost);
        TextView tvBuy = helper.getView(R.id.tv_buy_now);

        title.setTextColor(Color.parseColor(color));
        tvBuy.setTextColor(Color.parseColor(color));
        cost.setTextColor(Color.parseColor(color));

        // The color must be in "#RRGGBB" form: substring(1) drops the '#', and the "b2" prefix
        // turns it into "#AARRGGBB" with alpha 0xB2 (178 of 255), so "#883022" becomes
        // "#b2883022".
        content.setTextColor(Color.parseColor("#b2"+color.substring(1)));

    }
}
