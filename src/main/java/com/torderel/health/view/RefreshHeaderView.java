/*
 * A SmartRefreshLayout header that shows a pull-progress frame while the user drags and a spinning
 * animation during refresh. The constructor inflates the layout, reads the refresh_pull frame list
 * and builds a looping frame animation. onPullingDown picks a frame from the drag percent,
 * onStartAnimator starts both animations and onFinish stops them. The remaining callbacks are
 * empty.
 */
package com.torderel.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.health.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshHeaderView extends LinearLayout implements RefreshHeader {


    private TextView mTvTips;
    private ImageView mImgProgress;
    private AnimationDrawable rotateAnim;
    private Animation circleAnim;
    private int[] pullRes;




    public RefreshHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_refresh_head,this,true);
        mTvTips = (TextView) findViewById(R.id.tv_header_tips);
        mImgProgress = (ImageView) findViewById(R.id.img_header);
        pullRes = getPullRes();
        rotateAnim = new AnimationDrawable();
        int id;
        Drawable drawable;
        // Looks up drawables named rotate_0 to rotate_29 by name, so all 30 must exist in the
        // package. At 50 ms per frame, one loop lasts 1.5 s.
        for (int i = 0; i <= 29; i++) {
            id = getResources().getIdentifier("rotate_" + i, "drawable", context.getPackageName());
            drawable = getResources().getDrawable(id);
            rotateAnim.addFrame(drawable, 50);
        }
        rotateAnim.setOneShot(false);
        // Overrides any interpolator set in the anim resource, so the view rotates at a constant
        // speed.
        circleAnim = AnimationUtils.loadAnimation(context, R.anim.anim_refresh_rotate);
        circleAnim.setInterpolator(new LinearInterpolator());
    }


    /**
     * Copies the refresh_pull resource ids into an int array in order, and an entry that is not a
     * resource becomes -1. The TypedArray is recycled once copying is done.
     */
    private int[] getPullRes() {
        TypedArray pullArray = getResources().obtainTypedArray(R.array.refresh_pull);
        int len = pullArray.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = pullArray.getResourceId(i, -1);
        }
        pullArray.recycle();
        return resId;
    }


    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
        // percent is capped at 1, divided by 0.03846154 (about 1/26) and truncated. So 0.2 selects
        // index 5 and a full pull gives an index of about 26. refresh_pull needs an entry for
        // every index that can be reached.
        int resId = (int) ((percent> 1 ? 1 : percent) / 0.03846154f);
        mImgProgress.setImageResource(pullRes[resId]);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        // Swaps the pull frame for the frame animation and also rotates the whole image view with
        // circleAnim.
        mImgProgress.setImageDrawable(rotateAnim);
        rotateAnim.start();
        mImgProgress.startAnimation(circleAnim);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Stops both the frame animation and the view rotation. The image keeps its current frame
        // until the next pull sets a new one.
        rotateAnim.stop();
        mImgProgress.clearAnimation();
        return 0;
    }
}
