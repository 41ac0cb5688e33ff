/*
 * Shows a swipeable intro of four full-screen images in a ViewPager, with a matching row of dot
 * indicators and a button that opens HomeActivity. onCreate builds the image views before the
 * dots, because the dot loop counts the image views. When the page changes, onPageSelected selects
 * the dot at the new index. It fades the button in on the last page, and on any other page fades
 * it out and then hides it.
 */
package com.torderel.health.ui.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torderel.base.ui.BaseActivity;
import com.torderel.health.R;
import com.torderel.health.ui.home.HomeActivity;
import com.torderel.health.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: GuideActivity
 * @PackageName: com.torderel.health.ui.login
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    /**
     * Array order is page order, and its length sets both the number of dots and the index of the
     * last page.
     */
    private static int[] imgs = new int[]{
            R.drawable.bg_guide1,
            R.drawable.bg_guide2,
            R.drawable.bg_guide3,
            R.drawable.bg_guide4
    };
    private List<ImageView> imgViews;
    private ImageView[] dotViews;

    /**
     * Dot size and spacing in pixels, converted from 8dp and 4dp when the activity instance is
     * created.
     */
    private int dotWidth= ScreenUtils.dp2px(8.0F);
    private int dotMargin= ScreenUtils.dp2px(4.0F);

    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.btn_next)
    Button btnNext;

    private Unbinder unbinder;

    @OnClick(R.id.btn_next)
    void onClick(){
        turnToActivity(HomeActivity.class, true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        unbinder = ButterKnife.bind(this);

        initImages();
        initDots();

        // The adapter is given the views built by initImages, so that method must run before this
        // line.
        mViewPager.setAdapter(new GuideAdapter(imgViews));
        mViewPager.addOnPageChangeListener(this);
    }

    /*
    * 初始化ImageView
    */
    private void initImages(){
        // 新建一个ViewPager.LayoutParams，用来布局imageView
        ViewPager.LayoutParams mParams = new ViewPager.LayoutParams();

        imgViews = new ArrayList<ImageView>();
        for (int i = 0; i < imgs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);//设置布局
            iv.setImageResource(imgs[i]);
            // FIT_XY stretches each image to fill the page whatever its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imgViews.add(iv);
        }
    }

    /*
    * 初始化底部小圆点
    */
    private void initDots(){
        // All dots share one LayoutParams: 8dp square with 4dp margins on the left and right, so
        // neighbouring dots sit 8dp apart.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
        mParams.setMargins(dotMargin,0, dotMargin,0);

        // The array is sized from imgs while the loop counts imgViews; both hold four because
        // initImages built one view per image.
        dotViews = new ImageView[imgs.length];
        for (int i = 0; i < imgViews.size(); i++) {
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(mParams);
            imgView.setImageResource(R.drawable.sel_guide_dot);
            // 默认只选中第一个
            if (i == 0) {
                imgView.setSelected(true);
            } else {
                imgView.setSelected(false);
            }

            // 得到每个小圆点的引用，用于滑动页面时，（onPageSelected方法中）更改它们的状态。
            dotViews[i] = imgView;

            // 添加到布局里面显示
            llDot.addView(imgView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the dot at the new position is left selected, and every other dot is cleared.
        for (int i = 0; i < dotViews.length; i++) {
            if (position == i) {
                dotViews[i].setSelected(true);
            } else {
                dotViews[i].setSelected(false);
            }
        }

        // On the last page (index 3 of four) the button is made visible before it fades up to full
        // alpha. On any other page it fades to 0 over 300 ms and only then becomes GONE, so a
        // hidden button cannot be tapped.
        if (position==imgs.length-1){
            btnNext.setVisibility(View.VISIBLE);
            btnNext.animate().alpha(1f).setInterpolator(new AccelerateInterpolator()).setDuration(300).start();
        }else {
            btnNext.animate().alpha(0f).setInterpolator(new AccelerateInterpolator()).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    btnNext.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
