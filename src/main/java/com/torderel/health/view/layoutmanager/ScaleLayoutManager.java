package com.torderel.health.view.layoutmanager;

import android.content.Context;
import android.view.View;

/**
 * A ViewPagerLayoutManager whose items shrink and fade with their distance from the centre, down
 * to minScale and minAlpha one page away.
 */
public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private float mMinScale = 0.8f;
    private float mMinAlpha = 1f;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(itemSpace);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
        requestLayout();
    }

    public void setMinAlpha(float minAlpha) {
        mMinAlpha = minAlpha;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, int distance) {
        float ratio = Math.min(1f, Math.abs(distance) / (float) getInterval());
        float scale = 1f - (1f - mMinScale) * ratio;
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
        itemView.setAlpha(1f - (1f - mMinAlpha) * ratio);
    }
}
