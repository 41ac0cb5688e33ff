/*
 * A two-option selector built on a RadioGroup. The checked button grows to 2.12 times its size
 * over 300 ms and its label turns picker_red, while the other label turns text_black_color and the
 * other button shrinks back. currentSex records 1 for rb_boy and 2 for rb_gril, and getSex returns
 * it. onFinishInflate finds the views, attaches the listener and then checks rb_boy to set the
 * initial state.
 */
package com.torderel.health.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torderel.health.R;

/*
 * 性别选择Selector
 */
public class SexSelector extends LinearLayout {
    RadioButton rbBoy;
    RadioButton rbGirl;
    RadioGroup rgSex;
    TextView tvMale, tvFeMale;
    public static final long DURATION = 300L;
    private Context mContext;
    /**
     * Starts at 1, matching the rb_boy check made at the end of onFinishInflate.
     */
    private int currentSex = 1;



    public SexSelector(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_sex_selector, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rbBoy = (RadioButton) findViewById(R.id.rb_boy);
        rbGirl = (RadioButton) findViewById(R.id.rb_gril);
        tvMale = (TextView) findViewById(R.id.tv_male);
        tvFeMale = (TextView) findViewById(R.id.tv_female);
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_boy:
                        currentSex = 1;
                        scaleLarge(rbBoy);
                        tvFeMale.setTextColor(ContextCompat.getColor(mContext,R.color.text_black_color));
                        tvMale.setTextColor(ContextCompat.getColor(mContext,R.color.picker_red));
                        // The other button is shrunk only while it is enlarged, so the first
                        // selection starts no shrink animation.
                        if (rbGirl.getScaleX()>1){
                            scaleSmall(rbGirl);
                        }
                        break;
                    case R.id.rb_gril:
                        currentSex = 2;
                        scaleLarge(rbGirl);
                        tvMale.setTextColor(ContextCompat.getColor(mContext,R.color.text_black_color));
                        tvFeMale.setTextColor(ContextCompat.getColor(mContext,R.color.picker_red));
                        if (rbBoy.getScaleX()>1){
                            scaleSmall(rbBoy);
                        }
                        break;
                }
            }
        });
        // Checked after the listener is attached, so the initial selection goes through it and
        // rb_boy is enlarged and highlighted.
        rbBoy.setChecked(true);
    }

    /**
     * The view animator starts from the current scale, so a change made mid-animation continues
     * from wherever the button is.
     */
    private void scaleLarge(View view) {
        ViewCompat.animate(view)
                .setDuration(DURATION)
                .scaleX(2.12f)
                .scaleY(2.12f).start();
    }

    private void scaleSmall(View view) {
        ViewCompat.animate(view)
                .setDuration(DURATION)
                .scaleX(1f)
                .scaleY(1f).start();
    }


    public int getSex() {
        return currentSex;
    }
}
