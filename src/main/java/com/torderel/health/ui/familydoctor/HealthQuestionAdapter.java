/*
 * Binds Questionnaire items to rows. Each row's picture is loaded through Glide with a shared
 * placeholder and rounded corners, the name and title are filled in, and the action label text is
 * chosen from the status.
 */
package com.torderel.health.ui.familydoctor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.familydoctor.Questionnaire;
import com.torderel.health.ui.explore.GlideRoundTransform;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.view.RatioImageView;

import java.util.List;

public class HealthQuestionAdapter extends BaseQuickAdapter<Questionnaire, BaseViewHolder> {

    private Context mContext;

    RequestOptions options;

    public HealthQuestionAdapter(@Nullable List<Questionnaire> data, Context context) {
        super(R.layout.item_health_test, data);
        this.mContext = context;
        // One default drawable sized 331 by 118 serves as both the placeholder during loading and
        // the image shown when the load fails.
        Drawable defaultDrawable = ImageUtil.getDefaultDrawable(context, 331, 118);
        options = new RequestOptions()
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .transform(new GlideRoundTransform(
                mContext, 5));
    }

    @Override
    protected void convert(BaseViewHolder helper, Questionnaire item) {
        RatioImageView imgView = helper.getView(R.id.img_test_bg);

        Glide.with(mContext)
                .load(item.getQuestionnairePic())
                .apply(options)
                .into(imgView);
        helper.setText(R.id.tv_test_name, item.getQuestionnaireName());
        helper.setText(R.id.tv_test_content, item.getTitle());

        // 0-未测试，1-测试中，2-已完成
        switch (item.getStatus()) {
            case 1:
                // The completion rate is treated as a fraction from 0 to 1, and the cast
                // truncates: a rate of 0.375 gives (1.0 - 0.375) * 100 = 62.5, shown as 62.
                int leftWork = (int) ((1.0 - item.getCompletionRate()) * 100.0);
                helper.setText(R.id.tv_read_report, "还剩"+leftWork+"%哦");
                break;
            case 2:
                helper.setText(R.id.tv_read_report, "查看报告");
                break;
            // Status 0 and any value other than 1 or 2 end up here.
            default:
                helper.setText(R.id.tv_read_report, "测一测");
                break;
        }
    }
}
