package com.torderel.health.ui.hongbao;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

/**
 * Horizontal spacing: the outer edges get 15dp and the gaps between items get 5dp on each side.
 */
public class HongBaoDecoration extends RecyclerView.ItemDecoration {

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

        // With a single item, this branch wins, so its right side gets 5dp instead of 15dp.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = max;
            outRect.right = normal;
        } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = max;
            outRect.left = normal;
        } else {
            outRect.right = normal;
            outRect.left = normal;
        }
    }
}
