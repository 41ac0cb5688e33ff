/*
 * Three vertical wheels (year, month, day), each a RecyclerView with a NumberAdapter, a
 * ScaleLayoutManager and a CenterSnapHelper. initView inflates the layout and reads the year range
 * in the constructor, and onFinishInflate relies on that range when it builds the year adapter.
 * Each wheel's page listener updates the matching current field and calls setRedPostion on its
 * adapter. The year and month listeners also change the day adapter's maximum for February and
 * 30-day months, and pull the day wheel back when the chosen day is past the end.
 */
package com.torderel.health.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.torderel.health.R;
import com.torderel.health.ui.login.NumberAdapter;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.layoutmanager.CenterSnapHelper;
import com.torderel.health.view.layoutmanager.ScaleLayoutManager;
import com.torderel.health.view.layoutmanager.ViewPagerLayoutManager;

/**
 * Year, month and day wheels. Month and day positions are zero-based and the getters add 1. The
 * values start at the date the wheels open on and then follow each wheel's listener.
 */
public class DatePicker extends LinearLayout {

    private Context mContext;
    private RecyclerView mRvYear, mRvMonth, mRvDay;
    private NumberAdapter adapter1,adapter2,adapter3;
    private int currentYear = 0;
    /**
     * Read from the maxYear attribute, 2018 when not set.
     */
    private int maxYear;
    /**
     * Read from the minYear attribute, 1918 when not set; year wheel position i means year minYear
     * + i.
     */
    private int minYear;
    private int currentMonth = 0;
    private int currentDay = 0;

    public DatePicker(Context context) {
        this(context,null);
    }

    public DatePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_date_picker,this,true);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.DatePicker);
        // With no attribute set, maxYear and minYear keep their zero field defaults.
        if (attr != null) {
            maxYear =  attr.getInt(R.styleable.DatePicker_maxYear,2018);
            minYear = attr.getInt(R.styleable.DatePicker_minYear,1918);
            attr.recycle();
        }
    }

    ScaleLayoutManager scaleLayoutManager1, scaleLayoutManager2,scaleLayoutManager3;
    CenterSnapHelper snapHelper1, snapHelper2, snapHelper3;

    private ScaleLayoutManager buildManager() {
        // Every wheel shares this setup: 10dp passed to the manager, vertical, with off-centre
        // items shrunk to 62% scale and 30% alpha.
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(mContext, ScreenUtils.dp2px(mContext, 10f));
        scaleLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scaleLayoutManager.setMinAlpha(0.3f);
        scaleLayoutManager.setMinScale(0.62f);
        return scaleLayoutManager;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRvYear = findViewById(R.id.rv_year);
        mRvMonth = findViewById(R.id.rv_month);
        mRvDay = findViewById(R.id.rv_day);

        adapter1 = new NumberAdapter(mContext, minYear ,maxYear,1);
        mRvYear.setAdapter(adapter1);
        mRvYear.setHasFixedSize(true);

        adapter2 = new NumberAdapter(mContext, 1,12,1);
        mRvMonth.setAdapter(adapter2);
        mRvMonth.setHasFixedSize(true);

        adapter3 = new NumberAdapter(mContext, 1,31,1);
        mRvDay.setAdapter(adapter3);
        mRvDay.setHasFixedSize(true);

        scaleLayoutManager1 = buildManager();
        scaleLayoutManager2 = buildManager();
        scaleLayoutManager3 = buildManager();

        snapHelper1 = new CenterSnapHelper();
        snapHelper2 = new CenterSnapHelper();
        snapHelper3 = new CenterSnapHelper();

        scaleLayoutManager1.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Leap years are those divisible by 4 but not by 100, or by 400: 2000 is one, 1900
                // is not. Only when February (index 1) is selected does a year change touch the
                // day wheel.
                currentYear = minYear + i;
                adapter1.setRedPostion(i);
                if (currentMonth == 1) {
                    if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
                        adapter3.setMax(29);
                        if (currentDay>=29) {
                            // Position 28 is the 29th. The smooth scroll updates currentDay
                            // through the day listener once the wheel settles.
                            mRvDay.smoothScrollToPosition(28);
                        }
                    } else {
                        adapter3.setMax(28);
                        if (currentDay>=28) {
                            mRvDay.smoothScrollToPosition(27);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        scaleLayoutManager2.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentMonth = i;
                adapter2.setRedPostion(i);
                // Indexes 0, 2, 4, 6, 7, 9 and 11 are January, March, May, July, August, October
                // and December, the 31-day months.
                if (i == 0 || i == 2 || i == 4 || i == 6 || i == 7 || i == 9 || i == 11) {
                    adapter3.setMax(31);
                } else if (i == 1) {
                    if ((currentYear % 4 == 0 && currentYear % 100 != 0) || (currentYear % 400 == 0)) {
                        if (currentDay>=29) {
                            // For February the day wheel jumps straight to position 28 and
                            // currentDay is set right away, before the maximum shrinks to 29.
                            mRvDay.scrollToPosition(28);
                            adapter3.setRedPostion(28);
                            currentDay = 28;
                        }
                        adapter3.setMax(29);
                    } else {
                        if (currentDay>=28) {
                            mRvDay.scrollToPosition(27);
                            adapter3.setRedPostion(27);
                            currentDay = 27;
                        }
                        adapter3.setMax(28);
                    }
                } else {
                    // The 30-day months (April, June, September, November) go back to the smooth
                    // scroll, which leaves currentDay to the day listener.
                    adapter3.setMax(30);
                    if (currentDay>=30) {
                        mRvDay.smoothScrollToPosition(29);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        scaleLayoutManager3.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentDay = i;
                adapter3.setRedPostion(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mRvYear.setLayoutManager(scaleLayoutManager1);
        mRvMonth.setLayoutManager(scaleLayoutManager2);
        mRvDay.setLayoutManager(scaleLayoutManager3);

        snapHelper1.attachToRecyclerView(mRvYear);
        snapHelper2.attachToRecyclerView(mRvMonth);
        snapHelper3.attachToRecyclerView(mRvDay);

        // Opens at year position 73, which is 1991 with the default minYear of 1918.
        mRvYear.scrollToPosition(73);
        adapter1.setRedPostion(73);
        currentYear = minYear + 73;

        // Month position 3 is April, so the day maximum is set to 30 to match.
        mRvMonth.scrollToPosition(3);
        adapter2.setRedPostion(3);
        currentMonth = 3;
        adapter3.setMax(30); // April's days

        // Day position 7 is the 8th.
        mRvDay.scrollToPosition(7);
        adapter3.setRedPostion(7);
        currentDay = 7;
    }


    public int getYear() {
        return currentYear;
    }

    public int getMonth() {
        // Turns the zero-based month index into 1–12.
        return currentMonth+1;
    }

    public int getDay() {
        // Turns the zero-based day index into a day of the month starting at 1.
        return currentDay+1;
    }

}
