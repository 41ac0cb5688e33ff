/*
 * A title bar with a left image, a title, and a right image and text. It is configured from the
 * titlebar XML attributes and can be changed later through setters. The constructor inflates the
 * toolbar layout and applies visibility, title, images and right text. The setters change the same
 * views, and one click listener serves both right-hand views.
 */
package com.torderel.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderel.health.R;

public class TitleBar extends RelativeLayout {

    private TextView mBarTitle,mTvRight;
    private ImageView mImgLeft, mImgRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_toolbar, this, true);
        mBarTitle = (TextView) findViewById(R.id.toolbar_title);
        mImgLeft = (ImageView) findViewById(R.id.img_back);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.titlebar);
        if (attributes != null) {
            // Both images default to visible. Hidden ones are set INVISIBLE, which keeps their
            // layout space.
            boolean isLeftShow = attributes.getBoolean(R.styleable.titlebar_leftVisible,true);
            boolean isRightShow = attributes.getBoolean(R.styleable.titlebar_rightVisible,true);
            String titleStr = attributes.getString(R.styleable.titlebar_titleText);
            // The left image falls back to ic_back when leftSrc is not given.
            int leftSrc = attributes.getResourceId(R.styleable.titlebar_leftSrc,R.drawable.ic_back);
            int rightSrc = attributes.getResourceId(R.styleable.titlebar_rightSrc,0);
            String rightStr = attributes.getString(R.styleable.titlebar_rightText);
            mImgLeft.setVisibility(isLeftShow?VISIBLE:INVISIBLE);
            mImgRight.setVisibility(isRightShow?VISIBLE:INVISIBLE);
            // A missing or empty titleText leaves the title text from the layout in place.
            if(!TextUtils.isEmpty(titleStr)){
                mBarTitle.setText(titleStr);
            }
             mImgLeft.setImageResource(leftSrc);
            // Without rightSrc, the right image is hidden even when rightVisible is true.
            if (rightSrc!=0){
                mImgRight.setImageResource(rightSrc);
            }else {
                mImgRight.setVisibility(INVISIBLE);
            }
            // The right text is made visible only when rightText is set. Otherwise it keeps the
            // visibility from the layout.
            if (rightStr!=null){
                 mTvRight.setText(rightStr);
                 mTvRight.setVisibility(VISIBLE);
            }
            attributes.recycle();
        }
    }

    public void setLeftVisible(boolean isShow) {
        mImgLeft.setVisibility(isShow?VISIBLE:INVISIBLE);
    }

    public void setRightVisible(boolean isShow){
        mImgRight.setVisibility(isShow?VISIBLE:INVISIBLE);
    }

    /**
     * This also makes the image visible, undoing any hiding done by the attributes or by
     * setRightVisible.
     */
    public void setRightSrc(int res){
         mImgRight.setImageResource(res);
         mImgRight.setVisibility(VISIBLE);
    }

    public void setRightText(String s){
        mTvRight.setText(s);
        mTvRight.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mBarTitle.setText(title);
    }

    public void setLeftOnClickListener(@Nullable View.OnClickListener l) {
        mImgLeft.setOnClickListener(l);
    }

    /**
     * Both the right image and the right text get the same listener, so a click on either triggers
     * it. Passing null clears both.
     */
    public void setRightOnClickListener(@Nullable View.OnClickListener l) {
        mImgRight.setOnClickListener(l);
        mTvRight.setOnClickListener(l);

    }
}
