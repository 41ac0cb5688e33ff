/*
 * Binds RedPacket items to item_hongbao rows, choosing from the packet's state and type strings
 * which view groups show and which background image is used. State "2" shows the opened packet and
 * its amount. A type "1", state "0" packet shows the locked invite layout, with a time and an
 * invite tap target, while getDownload is positive. Other state "0" packets show the lock label,
 * and states "1", "3" and "4" show the unlocked background with every group hidden.
 */
package com.torderel.health.ui.hongbao;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.hongbao.RedPacket;
import com.torderel.utils.DateUtils;

import java.util.List;

public class HongBaoAdapter extends BaseQuickAdapter<RedPacket, BaseViewHolder> {

    public HongBaoAdapter(@Nullable List<RedPacket> data) {
        super(R.layout.item_hongbao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacket item) {
        if (item.getState().equals("2")) {
            // setGone(id, true) makes the view visible and false hides it with GONE, so only the
            // opened-packet group shows here.
            helper.setGone(R.id.group_open, true);
            helper.setGone(R.id.group_lock, false);
            helper.setGone(R.id.tv_lock, false);
            // The amount is stored in hundredths, e.g. 1234 / 100f = 12.34, formatted as "12.34".
            helper.setText(R.id.tv_money, String.format("%.2f", item.getAmount() / 100f));
            helper.setImageResource(R.id.hongbao_bg, R.drawable.hongbao_open);
        } else {
            if (item.getType().equals("1") && item.getState().equals("0")) {
                //邀请好友领取
                int timestamp = item.getDownload();
                if (timestamp > 0) {
                    helper.setGone(R.id.group_lock, true);
                    helper.setGone(R.id.group_open, false);
                    helper.setGone(R.id.tv_lock, false);
                    // The timestamp is passed as a string to DateUtils.stampToFen for display in
                    // tv_next_time.
                    helper.setText(R.id.tv_next_time, DateUtils.stampToFen(timestamp + ""));
                    helper.setImageResource(R.id.hongbao_bg, R.drawable.hongbao_lock);
                    // Registers v_invite as a child click target, so taps reach the adapter's
                    // child click listener.
                    helper.addOnClickListener(R.id.v_invite);
                } else {
                    helper.setGone(R.id.group_lock, false);
                    helper.setGone(R.id.group_open, false);
                    helper.setGone(R.id.tv_lock, false);
                    helper.setImageResource(R.id.hongbao_bg, R.drawable.hongbao_unlock);
                }
            } else if (!item.getType().equals("1") && item.getState().equals("0")) {
                helper.setGone(R.id.group_lock, false);
                helper.setGone(R.id.group_open, false);
                helper.setGone(R.id.tv_lock, true);
                helper.setImageResource(R.id.hongbao_bg, R.drawable.hongbao_lock);
            } else if (item.getState().equals("1") || item.getState().equals("3") || item.getState().equals("4")) {
                helper.setGone(R.id.group_lock, false);
                helper.setGone(R.id.group_open, false);
                helper.setGone(R.id.tv_lock, false);
                helper.setImageResource(R.id.hongbao_bg, R.drawable.hongbao_unlock);
            }
        }
    }
}
