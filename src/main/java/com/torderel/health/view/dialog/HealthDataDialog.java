/*
 * Lets the user pick a pair of values from two vertical, snapping wheels filled from a HealthData
 * object, then reports the chosen pair. Each wheel is a RecyclerView with its own
 * ScaleLayoutManager and CenterSnapHelper. The managers' page callbacks keep currentLeft and
 * currentRight in step with the centered rows. Tapping tv_add passes those two indexes to the
 * listener and closes the dialog. Tapping outside closes it without any callback.
 */
package com.torderel.health.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torderel.health.R;
import com.torderel.health.hybird.HybridHealthDataAdapter;
import com.torderel.health.hybird.param.HealthData;
import com.torderel.health.utils.ScreenUtils;
import com.torderel.health.view.layoutmanager.CenterSnapHelper;
import com.torderel.health.view.layoutmanager.ScaleLayoutManager;
import com.torderel.health.view.layoutmanager.ViewPagerLayoutManager;

import java.util.List;

public class HealthDataDialog extends Dialog implements View.OnClickListener {
    private OnConfirmClickListener listener;
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvAdd;
    private RecyclerView rvLeft;
    private RecyclerView rvRight;

    private List<String> leftList;
    private List<String> rightList;

    ScaleLayoutManager scaleLayoutManager1;
    ScaleLayoutManager scaleLayoutManager2;

    CenterSnapHelper snapHelper1;
    CenterSnapHelper snapHelper2;

    /**
     * Indexes into leftList and rightList. They start from the HealthData selections and are
     * overwritten whenever a wheel settles on another page.
     */
    private int currentLeft;
    private int currentRight;

    public HealthDataDialog(Context context, HealthData healthData) {
        super(context, R.style.CommonDialog);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hybrid_data_picker);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.getPaint().setFakeBoldText(true);

        mTvAdd = (TextView) findViewById(R.id.tv_add);

        mTvTitle.setText(healthData.getTitle());
        mTvAdd.setOnClickListener(this);

        rvLeft = (RecyclerView) findViewById(R.id.rv_left);
        rvRight = (RecyclerView) findViewById(R.id.rv_right);

        rvLeft.setHasFixedSize(true);
        rvRight.setHasFixedSize(true);

        leftList = healthData.getLeftData();
        rightList = healthData.getRightData();

        rvLeft.setAdapter(new HybridHealthDataAdapter(leftList));
        rvRight.setAdapter(new HybridHealthDataAdapter(rightList));


        // Each list needs its own manager and snap helper, since a layout manager or a snap helper
        // serves one RecyclerView at a time.
        scaleLayoutManager1 = buildManager();
        scaleLayoutManager2 = buildManager();

        snapHelper1 = new CenterSnapHelper();
        snapHelper2 = new CenterSnapHelper();

        scaleLayoutManager1.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentLeft = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        scaleLayoutManager2.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentRight = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rvLeft.setLayoutManager(scaleLayoutManager1);
        rvRight.setLayoutManager(scaleLayoutManager2);

        snapHelper1.attachToRecyclerView(rvLeft);
        snapHelper2.attachToRecyclerView(rvRight);

        // Seeded after the listeners are set, and both lists are then scrolled to the same
        // indexes. An untouched picker therefore reports the incoming selections: with left select
        // 3 and right select 0, the listener gets onConfirm(3, 0).
        currentLeft = healthData.getLeftSelect();
        currentRight = healthData.getRightSelect();

        rvLeft.scrollToPosition(healthData.getLeftSelect());
        rvRight.scrollToPosition(healthData.getRightSelect());


    }

    /**
     * Shared settings for both wheels: a vertical ScaleLayoutManager built with 15 dp converted to
     * pixels for the current screen, plus a minimum alpha of 0.3 and a minimum scale of 0.62.
     */
    private ScaleLayoutManager buildManager() {
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager(mContext, ScreenUtils.dp2px(mContext, 15.0F));
        scaleLayoutManager.setOrientation(RecyclerView.VERTICAL);
        scaleLayoutManager.setMinAlpha(0.3f);
        scaleLayoutManager.setMinScale(0.62F);
        return scaleLayoutManager;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                if (listener != null) {
                    // The two ints arrive boxed as Integer in the varargs array, left first, so a
                    // listener reads params[0] and params[1].
                    listener.onConfirm(currentLeft,currentRight);
                }
                dismiss();
                break;
        }
    }

    public HealthDataDialog setConfirmListener(OnConfirmClickListener ls) {
        this.listener = ls;
        return this;
    }

}
