/*
 * Adds a 17dp outer gap to the list, on the left of the first item and the right of the last, with
 * zero on every other side, so the gaps fit a horizontal list.
 */
package com.torderel.health.ui.manager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torderel.health.utils.ScreenUtils;

public class AboutDecoration extends RecyclerView.ItemDecoration {

    int normal = 0;
    // outer margin of the first and last item
    int max = 0;

    public AboutDecoration(Context context) {
        super();
        normal = ScreenUtils.dp2px(context, 0);
        max = ScreenUtils.dp2px(context, 17);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Position 0 is checked before the last-item case, so a one-item list gets the left gap
        // only.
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
