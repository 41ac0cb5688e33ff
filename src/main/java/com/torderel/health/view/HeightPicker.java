/*
 * Shows a vertical, snapping list of heights built from minValue and maxValue, and keeps the
 * centred value in currentHeight for getPickHeight. onFinishInflate builds the NumberAdapter,
 * ScaleLayoutManager and CenterSnapHelper. Its page listener turns each selected position into a
 * height and marks that position in the adapter.
 */
package com.torderel.health.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torderel.health.R;
import com.torderel.health.ui.login.NumberAdapter;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.layoutmanager.CenterSnapHelper;
import com.torderel.health.view.layoutmanager.ScaleLayoutManager;
import com.torderel.health.view.layoutmanager.ViewPagerLayoutManager;

public class HeightPicker extends LinearLayout {


    private RecyclerView mRecyclerView;
    private NumberAdapter adapter;
    CenterSnapHelper centerSnapHelper;
    ScaleLayoutManager scaleLayoutManager;
    private Context mContext;


    private int maxValue = 210;
    private int minValue = 90;

    /**
     * The height the list opens on, then each value onPageSelected reports.
     */
    private int currentHeight = 0;



    public HeightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public HeightPicker(Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_height_picker, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_height);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter = new NumberAdapter(mContext,minValue,maxValue, 1));
        // The layout manager receives 22dp converted to pixels for the current screen density.
        scaleLayoutManager = new ScaleLayoutManager(mContext,ScreenUtils.dp2px(mContext,22.0F));
        centerSnapHelper = new CenterSnapHelper();
        scaleLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scaleLayoutManager.setMinAlpha(0.4F);
        scaleLayoutManager.setMinScale(0.63F);
        mRecyclerView.setLayoutManager(scaleLayoutManager);
        centerSnapHelper.attachToRecyclerView(mRecyclerView);
        scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is minValue, so position 30 gives 90 + 30 = 120.
                currentHeight = minValue + position;//最小值 零点
                adapter.setRedPostion(position);
            }
        });
        // The list opens at position 83, which is height 90 + 83 = 173. The highlight and
        // currentHeight are set directly here rather than waiting for a page callback.
        mRecyclerView.scrollToPosition(83);
        adapter.setRedPostion(83);
        currentHeight = minValue + 83;
    }



    /**
     * Recolours the number text of the item at pos. That item must currently be laid out, because
     * the result of findViewByPosition is dereferenced directly.
     */
    private void setColor(int pos,int color) {
        TextView textView = (TextView) scaleLayoutManager.findViewByPosition(pos).findViewById(R.id.tv_number_item);
        textView.setTextColor(ContextCompat.getColor(mContext,color));
    }


    public int getPickHeight() {
        return currentHeight;
    }
}
