package com.torderel.health.ui.familydoctor;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

/**
 * Spacing around the questionnaire cards: 15dp at the sides, 12dp above each card and below the
 * last one.
 */
public class QuestItemDecoration extends RecyclerView.ItemDecoration {

    int side = 0;
    int space = 0;

    public QuestItemDecoration() {
        super();
        side = ScreenUtils.dp2px(15.0F);
        space = ScreenUtils.dp2px(12.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = side;
        outRect.right = side;
        outRect.top = space;
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
