/*
 * Measures a frame layout whose height follows its width whenever the parent leaves the height
 * open, so the video area sizes itself from the available width.
 */
package com.torderel.health.view.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频播放区域: holds the player view; unless the layout gives it an exact height it keeps 16:9.
 */
public class VideoFrameLayout extends FrameLayout {

    public VideoFrameLayout(@NonNull Context context) {
        super(context);
    }

    public VideoFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The width spec's size is used whatever its mode; a width of 1080 px gives 1080 * 9 /
            // 16 = 607, since integer division drops the .5.
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
