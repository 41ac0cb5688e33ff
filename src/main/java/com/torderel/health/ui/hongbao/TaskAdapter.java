/*
 * Shows the fragment's task list with two row layouts chosen by item type, filling type-0 rows
 * with title, reward text, image and a receive button whose label and enabled state follow the
 * task status. The fragment handles the button's clicks.
 */
package com.torderel.health.ui.hongbao;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.hongbao.HongBaoTask;

import java.util.List;

public class TaskAdapter extends BaseMultiItemQuickAdapter<HongBaoTask, BaseViewHolder> {
    public TaskAdapter(@Nullable List<HongBaoTask> data) {
        super(data);
        // Type 1 rows use item_first_hb_finish; convert has no case for type 1, so those rows show
        // the layout unchanged.
        addItemType(0, R.layout.item_task);
        addItemType(1, R.layout.item_first_hb_finish);
    }

    @Override
    protected void convert(BaseViewHolder helper, HongBaoTask item) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_task_title, item.getTaskDesc());
                helper.setText(R.id.tv_task_content, item.getTaskRewardDesc());
                ImageView imgTask = helper.getView(R.id.img_task);
                Glide.with(mContext).load(item.getTaskUrl()).into(imgTask);
                TextView tvReceive = helper.getView(R.id.tv_receive);
                // Statuses 0 and 1 share the to-do label, 2 shows the claim label and 3 disables
                // the button; any other status keeps the label and state of the recycled view.
                switch (item.getTaskStatus()) {
                    case 0:
                    case 1:
                        tvReceive.setEnabled(true);
                        helper.setText(R.id.tv_receive, "去完成");
                        break;
                    case 2:
                        tvReceive.setEnabled(true);
                        helper.setText(R.id.tv_receive, "领取");
                        break;
                    case 3:
                        tvReceive.setEnabled(false);
                        helper.setText(R.id.tv_receive, "已完成");
                        break;
                }

                // Types 4 and 5 pass false to setGone and every other type passes true, so these
                // two get the opposite visibility of the receive button.
                if (item.getTaskType() == 4 || item.getTaskType() == 5) {
                    helper.setGone(R.id.tv_receive, false);
                } else {
                    helper.setGone(R.id.tv_receive, true);
                }
                // Registers the child click that reaches HongBaoFragment.onItemChildClick with the
                // view id tv_receive.
                helper.addOnClickListener(R.id.tv_receive);
                break;
        }
    }
}
