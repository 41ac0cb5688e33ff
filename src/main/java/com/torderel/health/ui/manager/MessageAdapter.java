/*
 * Binds a notification category row: an icon chosen by category name, the latest message title, an
 * unread badge and the formatted request time.
 */
package com.torderel.health.ui.manager;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.healthmanager.SystemMsg;
import com.torderel.utils.DateUtils;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<SystemMsg, BaseViewHolder> {



    public MessageAdapter(@Nullable List<SystemMsg> data) {
        super(R.layout.item_message, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsg item) {
        ImageView imgIcon = helper.getView(R.id.img_message_system);

        // Matches the two category names exactly; any other value leaves the icon background as it
        // was.
        if (item.getTypeValue().equals("系统通知")) {
            imgIcon.setBackgroundResource(R.drawable.ic_system_message);
        } else if (item.getTypeValue().equals("健康通知")) {
            imgIcon.setBackgroundResource(R.drawable.ic_health_message);
        }

        helper.setText(R.id.tv_system_title, item.getTypeValue());

        // A null or empty title shows the fixed no-notices text instead.
        if (item.getHealthMessageRes().getMessageTitle() != null && !item.getHealthMessageRes().getMessageTitle().equals("")) {
            helper.setText(R.id.tv_system_message, item.getHealthMessageRes().getMessageTitle());
        } else {
            helper.setText(R.id.tv_system_message, "暂无通知");
        }


        // The badge is hidden at zero and otherwise shows the count, for example 3 as "3".
        if (item.getUnreadMsgCount() == 0) {
            helper.setVisible(R.id.tv_system_num, false);
        } else {
            helper.setVisible(R.id.tv_system_num, true);
            helper.setText(R.id.tv_system_num, item.getUnreadMsgCount()+"");
        }

        // getHealthMessageRes must be non-null, as the title check above also reads it.
        helper.setText(R.id.tv_system_time, DateUtils.strFormatStr(item.getHealthMessageRes().getGmtRequest()));
    }
}
