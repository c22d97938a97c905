/*
 * Shows seven body-composition charts (weight, BMI, body fat, visceral fat, body water, protein,
 * bone), each as a horizontally scrolling BalanceChartView with a separate axis view, and can
 * share them as one long screenshot. initData takes the weight records from the launching Intent
 * and asks the presenter for the weight chart and the body data list. getBodyDataList passes the
 * six other lists on to the presenter, and each get*Data callback fills one chart pair and scrolls
 * it to its right end. The title-bar share button drives ShareHelper, whose completion listener
 * shares the saved image.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.TimeLineWeightData;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.BalanceChartSimpleView;
import com.vallelia.veryfitpro.customview.BalanceChartView;
import com.vallelia.veryfitpro.module.weight.bean.BalanceChartData;
import com.vallelia.veryfitpro.module.weight.bean.BodyData;
import com.vallelia.veryfitpro.util.DebugLog;

public class BalanceChartActivity extends BaseActivity<BalancePresenter>  implements IBalanceView<BodyData, BalanceChartData> {


    @Bind(R.id.scrollView_totle)
    public ScrollView totleScrollView;


    @Bind(R.id.weight_y)
    public BalanceChartSimpleView mWeightY;

    @Bind(R.id.bmi_y)
    public BalanceChartSimpleView mBmiY;

    @Bind(R.id.body_fat_y)
    public BalanceChartSimpleView mBodyFatY;

    @Bind(R.id.visceral_fat_y)
    public BalanceChartSimpleView mVisceralFatY;

    @Bind(R.id.body_water_y)
    public BalanceChartSimpleView mBodyWaterY;

    @Bind(R.id.protein_y)
    public BalanceChartSimpleView mProteinY;

    @Bind(R.id.bone_y)
    public BalanceChartSimpleView mBoneY;

    @Bind(R.id.weight_value)
    public BalanceChartView mWeight;

    @Bind(R.id.bmi_value)
    public BalanceChartView mBmi;

    @Bind(R.id.body_fat_value)
    public BalanceChartView mBodyFat;

    @Bind(R.id.visceral_fat_value)
    public BalanceChartView mVisceralFat;

    @Bind(R.id.body_water_value)
    public BalanceChartView mBodyWater;

    @Bind(R.id.protein_value)
    public BalanceChartView mProtein;

    @Bind(R.id.bone_value)
    public BalanceChartView mBone;


    @Bind(R.id.tv_weight)
    public TextView mTvWeight;
    @Bind(R.id.tv_bmi)
    public TextView mTvBmi;
    @Bind(R.id.tv_body_fat)
    public TextView mTvBodyFat;
    @Bind(R.id.tv_visceral_fat)
    public TextView mTvVisceralFat;
    @Bind(R.id.tv_body_water)
    public TextView mTvBodyWater;
    @Bind(R.id.tv_protein)
    public TextView mTvProtein;
    @Bind(R.id.tv_bone)
    public TextView mTvBone;



    @Bind(R.id.iv_bmi)
    public ImageView mIvBmi;
    @Bind(R.id.iv_body_fat)
    public ImageView mIvBodyFat;
    @Bind(R.id.iv_visceral_fat)
    public ImageView mIvVisceralFat;
    @Bind(R.id.iv_body_water)
    public ImageView mIvBodyWater;
    @Bind(R.id.iv_protein)
    public ImageView mIvProtein;
    @Bind(R.id.iv_bone)
    public ImageView mIvBone;
    @Bind(R.id.rl_weight)
    public RelativeLayout mRlWeight;
    @Bind(R.id.rl_bmi)
    public RelativeLayout mRlBmi;
    @Bind(R.id.rl_body_fat)
    public RelativeLayout mRlBodyFat;
    @Bind(R.id.rl_visceral_fat)
    public RelativeLayout mRlVisceralFat;
    @Bind(R.id.rl_body_water)
    public RelativeLayout mRlBodyWater;
    @Bind(R.id.rl_protein)
    public RelativeLayout mRlProtein;
    @Bind(R.id.rl_bone)
    public RelativeLayout mRlBone;

    @Bind(R.id.weight_scrollView)
    public HorizontalScrollView mWeightScroll;

    @Bind(R.id.bmi_scrollView)
    public HorizontalScrollView mBmiScroll;

    @Bind(R.id.body_fat_scrollView)
    public HorizontalScrollView mBodyFatScroll;

    @Bind(R.id.visceral_fat_scrollView)
    public HorizontalScrollView mVisceralFatScroll;

    @Bind(R.id.body_water_scrollView)
    public HorizontalScrollView mBodyWaterScroll;

    @Bind(R.id.protein_scrollView)
    public HorizontalScrollView mProteinScroll;

    @Bind(R.id.bone_scrollView)
    public HorizontalScrollView mBoneScroll;

    /**
     * Intent payload read in initData; only its arrayList is used here.
     */
    private TimeLineWeightData weightDada;
    // =====longPic====
    ShareHelper shareHelper;
    /**
     * Vertical container; initViews inserts mTitle at its index 0.
     */
    @Bind(R.id.ll_container)
    public LinearLayout mContainer;
    private RelativeLayout mTitle;

    private Dialog dialog;

    @Override
    public void initViews() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setBarBackground(R.color.balance_detail_top_color);
        setTitle(R.string.data_index);
        // The share click needs shareHelper, which initData creates, so it must not fire before
        // initData has run.
        commonTitleBarHelper.setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without capturing when isNetWorkAndToast reports false.
                if (!isNetWorkAndToast()) {
                    return;
                }
                // Set before shotLongScreen runs so it is in place whenever the capture reports
                // completion. It closes the wait dialog, shares the file at ShareHelper.tempPath,
                // then unregisters, so each click registers afresh.
                shareHelper.setOnShareListener(() -> {
                    dismissWaitDialog();
                    LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
                    shareHelper.unRegisterShareListener();
                });
                showWaitDialog("", false);

                // Header, icon and row views of each metric in display order, weight having no
                // icon; a new metric needs its views added here too.
                shareHelper.shotLongScreen(totleScrollView, new View[]{mTvWeight, mRlWeight, mIvBmi, mTvBmi, mRlBmi,
                        mIvBodyFat, mTvBodyFat, mRlBodyFat,mIvVisceralFat, mTvVisceralFat,
                        mRlVisceralFat,mIvBodyWater, mTvBodyWater,mRlBodyWater,mIvProtein,
                        mTvProtein,mRlProtein,mIvBone,mTvBone,mRlBone});
            }
        });

        // Inflated with no parent, then placed first in mContainer and set GONE, so it takes no
        // space on screen.
        mTitle = (RelativeLayout) View.inflate(this, R.layout.view_data_index_title, null);
        mTitle.setBackgroundResource(R.color.balance_detail_top_color);
        mContainer.addView(mTitle, 0);
        mTitle.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        shareHelper = new ShareHelper();
        // Precondition: the launching Intent must carry a TimeLineWeightData under "weightData";
        // without it weightDada is null and the next line throws.
        weightDada = (TimeLineWeightData) getIntent().getSerializableExtra("weightData");
        // Only the weight series comes from the Intent; the other six come through
        // loadBodyDataList and getBodyDataList.
        mPersenter.loadWeightChartData(weightDada.arrayList);
        mPersenter.loadBodyDataList();
    }



    @Override
    public int getLayoutResID() {
        return R.layout.activity_balance_chart;
    }


    @Override
    public void getBodyDataList(BodyData data) {
        DebugLog.i("bodyData:"+data);
        // Each of the six lists goes to its own presenter load call; a null data would throw here
        // after the log line.
        mPersenter.loadBmiChartData(data.getbmiList());
        mPersenter.loadBodyFatChartData(data.getbodyFatList());
        mPersenter.loadVisceralFatChartData(data.getvisceralFatList());
        mPersenter.loadBodyWaterData(data.getbodyWaterList());
        mPersenter.loadProteinData(data.getbodyProteinList());
        mPersenter.loadBoneData(data.getbodyBoneList());

    }


    @Override
    public void getWeightData(BalanceChartData data) {
        // The chart gets the points and both axis ranges, while the axis view gets only yValue, so
        // both draw with one y scale.
        mWeight.setValue(data.value,data.xValue,data.yValue);
        mWeightY.setyValue(data.yValue);
        setScrollTo(mWeight,mWeightScroll);
    }


    @Override
    public void getBmiData(BalanceChartData data) {
        mBmi.setValue(data.value,data.xValue,data.yValue);
        mBmiY.setyValue(data.yValue);
        setScrollTo(mBmi,mBmiScroll);
    }

    @Override
    public void getBodyFatData(BalanceChartData data) {
        mBodyFat.setValue(data.value,data.xValue,data.yValue);
        mBodyFatY.setyValue(data.yValue);
        setScrollTo(mBodyFat,mBodyFatScroll);
    }

    @Override
    public void getVisceralFatData(BalanceChartData data) {
        mVisceralFat.setValue(data.value,data.xValue,data.yValue);
        mVisceralFatY.setyValue(data.yValue);
        setScrollTo(mVisceralFat,mVisceralFatScroll);
    }

    @Override
    public void getBodyWaterData(BalanceChartData data) {

        mBodyWater.setValue(data.value,data.xValue,data.yValue);
        mBodyWaterY.setyValue(data.yValue);

        setScrollTo(mBodyWater,mBodyWaterScroll);
    }

    @Override
    public void getProteinData(BalanceChartData data) {
        mProtein.setValue(data.value,data.xValue,data.yValue);
        mProteinY.setyValue(data.yValue);
        setScrollTo(mProtein,mProteinScroll);

    }

    @Override
    public void getBoneData(BalanceChartData data) {

        mBone.setValue(data.value,data.xValue,data.yValue);
        mBoneY.setyValue(data.yValue);

        setScrollTo(mBone,mBoneScroll);
    }

    /**
     * Scrolls a chart's HorizontalScrollView to its right end, both now and after layout, because
     * the width is not known until measured.
     */
    private void setScrollTo(final BalanceChartView chartView, final HorizontalScrollView horizontalScrollView){
        // Before layout getWidth() returns 0, so this call can leave scrollX at 0; the listener
        // below repeats it once sizes exist.
        horizontalScrollView.scrollTo(chartView.getWidth(), 0);
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // HorizontalScrollView clamps scrollTo to its range: a 2000px chart in a 1080px
                // viewport ends at scrollX 920, the right edge. The listener is never removed, so
                // every later layout pass of this tree scrolls back there.
                int scrollX = chartView.getWidth();
                horizontalScrollView.scrollTo(scrollX, 0);
            }
        });

    }
}
