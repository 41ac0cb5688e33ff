/*
 * Builds a header bar from an inflated layout holding a title and two button rows, then adds
 * buttons at run time as image or text views. mColor is the shared text colour: it is first taken
 * from the layout's title and then changed by setColor, so text buttons added later match it.
 * Buttons go to the end of their row in call order.
 */
package com.torderel.hybird.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.hybird.R;

/**
 * The native header of a hybrid page: a centred title and rows of buttons on the left and right.
 * A button shows the drawable named by its icon (e.g. "back", "back_black"), else its title.
 */
public class NavgationView extends FrameLayout {

    public enum Direct {
        LEFT, RIGHT
    }

    private View mRoot;
    private TextView mTvTitle;
    private LinearLayout mLlLeft;
    private LinearLayout mLlRight;
    private int mColor;

    public NavgationView(Context context) {
        this(context, null);
    }

    public NavgationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added, so mRoot is the layout's own root
        // rather than this frame, and that is what getRoot returns.
        mRoot = LayoutInflater.from(context).inflate(R.layout.view_hybrid_navgation, this, false);
        addView(mRoot);
        mTvTitle = (TextView) mRoot.findViewById(R.id.tv_navgation_title);
        mLlLeft = (LinearLayout) mRoot.findViewById(R.id.ll_navgation_left);
        mLlRight = (LinearLayout) mRoot.findViewById(R.id.ll_navgation_right);
        mColor = mTvTitle.getCurrentTextColor();
    }

    public View getRoot() {
        return mRoot;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Colour ("#rrggbb") of the title and of the text buttons.
     */
    public void setColor(String color) {
        // parseColor throws IllegalArgumentException for text it cannot read, before any view
        // changes, so a bad colour leaves the header as it was.
        mColor = Color.parseColor(color);
        mTvTitle.setTextColor(mColor);
        for (ViewGroup group : new ViewGroup[]{mLlLeft, mLlRight}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // Image buttons are skipped; only text buttons take the colour.
                if (group.getChildAt(i) instanceof TextView) {
                    ((TextView) group.getChildAt(i)).setTextColor(mColor);
                }
            }
        }
    }

    public View appendNavgation(Direct direct, String title, String icon, View.OnClickListener listener) {
        // An icon name with no matching drawable gets id 0 from getIdentifier, so the button falls
        // back to showing its title as text; for example, an icon "home" with no such drawable
        // shows the title.
        int iconId = icon == null || icon.isEmpty() ? 0
                : getResources().getIdentifier(icon, "drawable", getContext().getPackageName());
        // Converts 12 dp of side padding to pixels, e.g. 36 px at density 3.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        View item;
        if (iconId != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(iconId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Screen readers get the title, or the icon name when the title is empty.
            imageView.setContentDescription(title == null || title.isEmpty() ? icon : title);
            item = imageView;
        } else {
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setTextColor(mColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            item = textView;
        }
        item.setPadding(padding, 0, padding, 0);
        item.setOnClickListener(listener);
        LinearLayout group = direct == Direct.LEFT ? mLlLeft : mLlRight;
        // Each button takes the full row height and its own width, and sits after any earlier
        // buttons.
        group.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return item;
    }

    /**
     * Removes every button; the title stays.
     */
    public void cleanNavgation() {
        mLlLeft.removeAllViews();
        mLlRight.removeAllViews();
    }
}
