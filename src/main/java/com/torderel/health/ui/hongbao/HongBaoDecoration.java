package com.torderel.health.ui.hongbao;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

/**
 * Gives horizontal spacing between red packet cards: 15dp at the outer edges of the list and 5dp
 * on each inner side, so two neighbouring cards sit 10dp apart.
 */
public class HongBaoDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel values computed once in the constructor from 5dp and 15dp.
     */
    int normal = 0;
    int max = 0;

    public HongBaoDecoration() {
        super();
        normal = ScreenUtils.dp2px(5);
        max = ScreenUtils.dp2px(15);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A single item is both first and last, so it gets 15dp on both sides.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = max;
            outRect.right = parent.getAdapter().getItemCount() == 1 ? max : normal;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = max;
            outRect.left = normal;
        } else {
            outRect.right = normal;
            outRect.left = normal;
        }
    }
}
