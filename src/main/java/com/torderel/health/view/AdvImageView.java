/*
 * ImageView that ignores the parent's measure specs and sizes itself from the screen: the width is
 * the screen width less 30dp and the height follows a fixed ratio, with a fallback when the result
 * would not fit.
 */
package com.torderel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torderel.health.utils.ScreenUtils;

public class AdvImageView extends ImageView {

    private Context mContext;

    public AdvImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public AdvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AdvImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(30f);
        float height = ScreenUtils.getScreenHeight() - ScreenUtils.dp2px(115f);
        float widthTemp = (float) (width * 1.6);
        float heightTemp = (float) (height * 0.63);
        // The wanted height is width × 1.6, compared with the screen height less 115dp. For width
        // 1000 and height 1800: 1600 ≤ 1800, so the view is 1000×1600. For height 1500: 1600 >
        // 1500, so the view is 945×1500, with 945 = 1500 × 0.63.
        if (widthTemp > height) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) heightTemp, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) widthTemp, MeasureSpec.EXACTLY));
        }

    }

}
