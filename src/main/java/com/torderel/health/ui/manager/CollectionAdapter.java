/*
 * Binds saved-article rows and runs the edit mode's row animation and multi-selection. Each row's
 * details come from JSON in the item's extra field. setStartAnim records the mode and the visible
 * range and rebinds every row. convert then shows or hides each row's checkbox, sliding the
 * content sideways with one of two shared animators for rows in that range and jumping for the
 * rest. Checked rows are tracked as layout positions, which the activity reads for its cancel
 * request and which deleteAll removes afterwards.
 */
package com.torderel.health.ui.manager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torderel.health.R;
import com.torderel.health.entity.life.FavorBean;
import com.torderel.health.entity.life.FavorInfo;
import com.torderel.health.ui.explore.GlideRoundTransform;
import com.torderel.health.utils.ImageUtil;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.SwipeMenuLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<FavorInfo, BaseViewHolder> {

    private boolean isEdit = false;
    private int mStart = 0;
    private int mEnd = 0;

    private ValueAnimator mCloseAnim;
    private ValueAnimator mExpandAnim;

    private List<Integer> mCheckList;

    RequestOptions options;

    /**
     * Negative 38dp. Scrolling the content to this x shifts it right, which makes room for the
     * checkbox.
     */
    private int mDistance;

    public CollectionAdapter(@Nullable List<FavorInfo> data, Context context) {
        super(R.layout.item_my_collection, data);

        mDistance = ScreenUtils.dp2px(context, -38);
        mCloseAnim = ValueAnimator.ofInt(mDistance, 0);
        mExpandAnim = ValueAnimator.ofInt(0, mDistance);
        mCheckList = new ArrayList<>();


        Drawable defDrawable = ImageUtil.getDefaultDrawable(context, 90, 90);
        options = new RequestOptions()
                .placeholder(defDrawable)
                .error(defDrawable)
                .transform(new GlideRoundTransform(context, 3));
    }

    @Override
    protected void convert(final BaseViewHolder helper, FavorInfo info) {
        // Parsed with a new Gson on every bind. extra must hold FavorBean JSON, and the cover
        // field may list several URLs separated by semicolons, of which only the first is shown.
        FavorBean item = new Gson().fromJson(info.getExtra(), FavorBean.class);

        final int position = helper.getLayoutPosition();
        SwipeMenuLayout menuLayout = helper.getView(R.id.swipe_layout);

        helper.setText(R.id.tv_content, item.getTitle());
        ImageView imgCover = helper.getView(R.id.img_collection);
        Glide.with(mContext).load(item.getCover().split(";")[0]).apply(options).into(imgCover);
        helper.setText(R.id.tv_tag, item.getArticleTopicalName());

        final CheckBox checkBox = helper.getView(R.id.cb_collection_item);

        // The listener is replaced before setChecked, so restoring the state of a recycled view
        // updates this row's position and not the one the view showed before. The contains check
        // keeps that restore from adding a duplicate.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!mCheckList.contains(position)) {
                        mCheckList.add(position);
                    }
                } else {
                    if (mCheckList.indexOf(position) != -1) {
                        mCheckList.remove(mCheckList.indexOf(position));
                    }
                }
            }
        });
        checkBox.setChecked(mCheckList.contains(position));

        // Acts only when the checkbox disagrees with the mode, so rebinding a row that is already
        // in the right state changes nothing.
        if (checkBox.getVisibility() == View.INVISIBLE && isEdit) {
            expand(helper, position);
            menuLayout.setSwipeEnable(false);
        } else if (checkBox.getVisibility() == View.VISIBLE && !isEdit) {
            close(helper, position);
            menuLayout.setSwipeEnable(true);
        }

        helper.addOnClickListener(R.id.rl_cancel_collection);
        helper.addOnClickListener(R.id.clayout_collection);
    }

    public void setStartAnim(boolean isEdit, int start, int end) {
        this.isEdit = isEdit;
        this.mStart = start;
        this.mEnd = end;
        // The rows of an earlier toggle are let go; the rebind below adds the visible ones anew.
        mCloseAnim.removeAllUpdateListeners();
        mExpandAnim.removeAllUpdateListeners();
        // Rebinding all rows runs convert on each visible one, which starts the shared animator
        // for the rows in the range.
        notifyDataSetChanged();
    }

    public void clearCheckList() {
        mCheckList.clear();
    }

    public int getCheckSize() {
        return mCheckList.size();
    }

    public void deleteAll() {
        if (mCheckList == null || mCheckList.size() == 0) {
            return;
        }
        // remove from the highest index down so earlier indices stay valid
        Collections.sort(mCheckList);
        // For example, checks [1, 4, 2] become [4, 2, 1]. The loop variable is a primitive int, so
        // List.remove(int) deletes by index and not by value.
        Collections.reverse(mCheckList);
        for (int i : mCheckList) {
            getData().remove(i);
        }
        notifyDataSetChanged();
        mCheckList.clear();

    }


    public List<Integer> getCheckList() {
        return mCheckList;
    }

    private void close(final BaseViewHolder helper, int position) {
        helper.setVisible(R.id.cb_collection_item, false);
        // Every row in the range adds a listener to the same animator, so one 300ms run moves all
        // of them together from -38dp back to 0.
        if (mStart <= position && position <= mEnd) {
            mCloseAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    helper.getView(R.id.ll_content).scrollTo((int) animation.getAnimatedValue(), 0);
                }
            });
            mCloseAnim.setDuration(300).start();
        } else {
            helper.getView(R.id.ll_content).scrollTo(0, 0);
        }
    }

    private void expand(final BaseViewHolder helper, int position) {
        helper.setVisible(R.id.cb_collection_item, true);
        if (mStart <= position && position <= mEnd) {
            mExpandAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    helper.getView(R.id.ll_content).scrollTo((int) animation.getAnimatedValue(), 0);
                }
            });
            mExpandAnim.setDuration(300).start();
        } else {
            helper.getView(R.id.ll_content).scrollTo(mDistance, 0);
        }
    }

}
