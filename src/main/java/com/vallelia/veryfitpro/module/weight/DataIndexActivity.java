/*
 * Shows six body readings: BMI, body fat, visceral fat, body water, protein and bone. Each has a
 * text value and a CustomSeekbar coloured in segments. initData reads the readings as strings from
 * the launching Intent, along with unit, gender and weight. It picks segment breakpoints by gender
 * and weight, converts the bone breakpoints into the chosen unit, configures each bar, then calls
 * setData to fill the texts and move the bars. The share button captures the scroll view and its
 * section views as one long image, which the ShareHelper listener passes to
 * LocalShareUtil.shareImg.
 */
package com.vallelia.veryfitpro.module.weight;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.NumUtil;
import com.id.app.comm.lib.utils.StringUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.share.LocalShareUtil;
import com.vallelia.veryfitpro.common.share.ShareHelper;
import com.vallelia.veryfitpro.customview.CustomSeekbar;
import com.vallelia.veryfitpro.module.NormalToast;
import com.vallelia.veryfitpro.util.DebugLog;
import com.vallelia.veryfitpro.util.UnitUtil;

public class DataIndexActivity extends BaseActivity {

    /**
     * Value texts; setData fills each one with its reading and suffix, or with "--".
     */
    private TextView mBmi, mBodyFat, mVisceralFat, mBodyWater, mProtein, mBone;
    /**
     * Segmented bars; each gets colours, labels and breakpoints in initData, then a position from
     * setValueAndProgress with the raw reading string.
     */
    private CustomSeekbar mBmiLine, mBodyFatLine, mVisceralFatLine, mBodyWaterLine, mProteinLine, mBoneLine;

    private Intent intent;
    private Dialog dialog;
    /**
     * Readings as received from the Intent; null means the extra was absent, and setData then
     * shows "--" and leaves that bar unmoved.
     */
    private String bmi, bodyFat, visceralFat, bodyWater, protein, bone;
    /**
     * Unit code from the Intent, defaulting to 1: 2 gives lbs, 3 gives st, and 1 or any other
     * value gives kg for the bone row.
     */
    private int unit;
    private Resources res;
    /**
     * Segment labels loaded from string resources by initRescouse, which must run before the bars
     * are configured.
     */
    private String[] bmiTitles, bodyFatTitles, visceralFatTitles, bodyWaterTitles, proteinTitles, boneTitles;

    /**
     * ARGB segment colours passed to CustomSeekbar.initData together with the matching labels and
     * breakpoints.
     */
    private int[] bmiColors = new int[]{0xFF2DDEA6, 0xFFF68C4D, 0xFFF7650C};
    private int[] bodyFatColors = new int[]{0xFF9EE7C9, 0xFF2DDEA6, 0xFFFAD2B9, 0xFFF68C4D, 0xFFF7650C};
    private int[] visceralFatColors = new int[]{0xFF2DDEA6, 0xFFF68C4D, 0xFFF7650C};
    private int[] bodyWaterColors = new int[]{0xFF2DDEA6, 0xFFF68C4D, 0xFFF7650C};
    private int[] proteinColors = new int[]{0xFF2DDEA6, 0xFFF68C4D, 0xFFF7650C};
    private int[] boneColors = new int[]{0xFF2DDEA6, 0xFFF68C4D, 0xFFF7650C};

    /**
     * 以下数据为线条上分段点数据，为多种颜色的断点
     * 这里固定好只为取数据方便
     */
    private float[] standardBmiTitle = new float[]{0.0f, 18.5f, 25.0f};
    /**
     * initData always replaces the body fat, body water and bone arrays with gender- and
     * weight-specific ones before use; the BMI, visceral fat and protein arrays are used as
     * declared.
     */
    private float[] standardBodyFatTitle = new float[]{0.0f, 11, 16, 21, 26, 35};
    private float[] standardVisceralFatTitle = new float[]{0.0f, 9, 14};
    private float[] standardBodyWaterTitle = new float[]{0.0f, 55, 65, 80};
    private float[] standardProteinTitle = new float[]{0.0f, 16, 18};
    private float[] standardBoneTitle = new float[]{0.0f, 2.3f, 2.7f, 4.0f};

    /**
     * Icons and row layouts handed to shotLongScreen in share(); no BMI icon is looked up, so the
     * BMI section is captured through mLlBmi only.
     */
    ImageView mIvBmi,mIvBodyFat, mIvVisceralFat, mIvBodyWater, mIvProtein, mIvBone;
    LinearLayout mLlBmi,mLlBodyFat, mLlVisceralFat, mLlBodyWater, mLlProtein, mLlBone;
    ScrollView mScrollView;
    /**
     * Both come from the Intent with a default of 1 and select the breakpoint sets in initData.
     */
    int gender;
    float weight;
    /**
     * Created in initViews; share() registers a one-shot listener on it before each capture.
     */
    ShareHelper shareHelper;
    @Override
    public int getLayoutResID() {
        return R.layout.activity_data_index;
    }

    @Override
    public void initViews() {

        mScrollView = findViewById(R.id.totle_scrollView);

        mBmi = findViewById(R.id.bmi);
        mBodyFat = findViewById(R.id.bodyFat);
        mVisceralFat = findViewById(R.id.visceralFat);
        mBodyWater = findViewById(R.id.bodyWater);
        mProtein = findViewById(R.id.protein);
        mBone = findViewById(R.id.bone);

        mBmiLine = findViewById(R.id.bmiLine);
        mBodyFatLine = findViewById(R.id.bodyFatLine);
        mVisceralFatLine = findViewById(R.id.visceralFatLine);
        mBodyWaterLine = findViewById(R.id.bodyWaterLine);
        mProteinLine = findViewById(R.id.proteinLine);
        mBoneLine = findViewById(R.id.boneLine);

        mIvBodyFat = findViewById(R.id.iv_bodyFat);
        mIvVisceralFat = findViewById(R.id.iv_visceral_fat);
        mIvBodyWater = findViewById(R.id.iv_bodyWater);
        mIvProtein = findViewById(R.id.iv_protein);
        mIvBone = findViewById(R.id.iv_bone);

        mLlBmi = findViewById(R.id.ll_bmi);
        mLlBodyFat = findViewById(R.id.ll_bodyFat);
        mLlVisceralFat = findViewById(R.id.ll_visceralFat);
        mLlBodyWater = findViewById(R.id.ll_bodyWater);
        mLlProtein = findViewById(R.id.ll_protein);
        mLlBone = findViewById(R.id.ll_bone);

        shareHelper = new ShareHelper();
    }
    /**
     * 截全屏
     */
    private void share(){
        // With no network connection, a toast is shown and no capture is taken.
        if (!NetUtils.isConnected(DataIndexActivity.this)){
            NormalToast.showToast(DataIndexActivity.this,getResources().getString(R.string.network_error),3000);
            return;
        }
        // The listener is registered before the capture starts. It dismisses the wait dialog,
        // shares the file at ShareHelper.tempPath, then unregisters itself so each share sets a
        // fresh listener.
        shareHelper.setOnShareListener(() -> {
            DataIndexActivity.this.dismissWaitDialog();
            LocalShareUtil.shareImg(mActivity, ShareHelper.tempPath, null);
            DataIndexActivity.this.shareHelper.unRegisterShareListener();
        });

        // Stays visible until the share listener dismisses it.
        showWaitDialog("", false);
        // Sections are passed in the order BMI, body fat, visceral fat, body water, protein, bone,
        // with each row except BMI preceded by its icon.
        shareHelper.shotLongScreen(mScrollView, new View[]{
                mLlBmi,
                mIvBodyFat,
                mLlBodyFat,
                mIvVisceralFat,
                mLlVisceralFat,
                mIvBodyWater,
                mLlBodyWater,
                mIvProtein,
                mLlProtein,
                mIvBone,
                mLlBone});
    }
    @Override
    public void initData() {
        commonTitleBarHelper.initLayout(1);
        commonTitleBarHelper.setTitle(R.string.data_index).setRightImg(R.drawable.share).setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        // Must come before the initData calls below, because they receive the label arrays this
        // fills.
        initRescouse();
        intent = getIntent();

        // Each reading is a string extra; a missing one leaves the field null.
        bmi = intent.getStringExtra("bmi");
        bodyFat = intent.getStringExtra("bodyFat");
        visceralFat = intent.getStringExtra("visceralFat");
        bodyWater = intent.getStringExtra("bodyWater");
        protein = intent.getStringExtra("protein");
        bone = intent.getStringExtra("bone");
        unit = intent.getIntExtra("unit",1);
        gender = intent.getIntExtra("gender",1);
        weight = intent.getFloatExtra("weight",1);

        mBmiLine.setValueAndProgress(bmi);
        // BMI breakpoints do not depend on gender or weight, so the declared array is used
        // unchanged.
        mBmiLine.initData(bmiColors, bmiTitles, standardBmiTitle, "", 0);

        // Gender 0 selects one threshold set; any other value, including the default 1, selects
        // the other.
        if (gender == 0) {
            standardBodyFatTitle = new float[]{0.0f, 21, 31, 36};
            standardBodyWaterTitle = new float[]{0.0f, 45, 60};
            standardBoneTitle = new float[]{0.0f, 2, 2.4f};
            // Bone breakpoints for gender 0 depend on weight: above 60 gives 2.3/2.7, above 45 up
            // to 60 gives 2.0/2.4, otherwise 1.6/2.0; e.g. weight 50 gives {0, 2.0, 2.4}.
            if (weight > 60) {
                standardBoneTitle = new float[]{0.0f, 2.3f, 2.7f};
            } else if (weight > 45 && weight <= 60) {
                standardBoneTitle = new float[]{0.0f, 2.0f, 2.4f};
            } else {
                standardBoneTitle = new float[]{0.0f, 1.6f, 2.0f};
            }
        } else {
            standardBodyFatTitle = new float[]{0.0f, 11, 21, 26};
            standardBodyWaterTitle = new float[]{0.0f, 55, 65};
            // For other genders: above 75 gives 3.0/3.4, above 60 up to 75 gives 2.7/3.1,
            // otherwise 2.3/2.7; e.g. the default weight 1 gives {0, 2.3, 2.7}.
            if (weight > 75){
                standardBoneTitle = new float[]{0.0f, 3.0f, 3.4f};
            }else  if (weight > 60 && weight <= 75) {
                standardBoneTitle = new float[]{0.0f, 2.7f, 3.1f};
            } else {
                standardBoneTitle = new float[]{0.0f, 2.3f, 2.7f};
            }
        }

        // Percentage bars get a "%" suffix; visceral fat gets none.
        mBodyFatLine.initData(bodyFatColors, bodyFatTitles, standardBodyFatTitle, "%", 1);
        mVisceralFatLine.initData(visceralFatColors, visceralFatTitles, standardVisceralFatTitle, "", 2);
        mBodyWaterLine.initData(bodyWaterColors, bodyWaterTitles, standardBodyWaterTitle, "%", 3);
        mProteinLine.initData(proteinColors, proteinTitles, standardProteinTitle, "%", 4);
        // Bone breakpoints are held in kg and converted in place to the display unit. unitStr is
        // set in every branch because setData appends it to the bone text.
        if (unit==1){
            unitStr = getResources().getString(R.string.unit_kg);
            mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, getResources().getString(R.string.unit_kg), 5);
        }else if(unit==2){
            unitStr = getResources().getString(R.string.unit_lbs);
             // Each breakpoint is converted with UnitUtil.getKg2Pound, formatted to one decimal
             // and parsed back, so the bar labels carry one decimal.
             for (int i = 0;i<standardBoneTitle.length;i++){
                 DebugLog.i("DataIndexActivity     unit:"+ UnitUtil.getKg2Pound(NumUtil.parseFloat(standardBoneTitle[i]+"")));
                 String num = StringUtil.format("%.1f",UnitUtil.getKg2Pound( NumUtil.parseFloat(standardBoneTitle[i]+""))) ;
                 standardBoneTitle[i]= NumUtil.parseFloat(num);
             }
             mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, unitStr, 5);
        }else if(unit==3){
            unitStr = getResources().getString(R.string.unit_st);
            // Same one-decimal rounding using UnitUtil.getKg2St; if a conversion throws, that
            // breakpoint keeps its kg value.
            for (int i = 0;i<standardBoneTitle.length;i++){
                try {
                    standardBoneTitle[i]= NumUtil.parseFloat( StringUtil.format("%.1f",UnitUtil.getKg2St(NumUtil.parseFloat(standardBoneTitle[i]+""))));
                }catch (Exception e){
                }
                mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, unitStr, 5);
            }
        }else {
            // Any unit code other than 1, 2 or 3 falls back to kg.
            unitStr = getResources().getString(R.string.unit_kg);
            mBoneLine.initData(boneColors, boneTitles, standardBoneTitle, getResources().getString(R.string.unit_kg), 5);
        }
        // Runs after every bar has its breakpoints, so each reading is placed against its final
        // segments.
        setData();
    }
    private String unitStr;
    /**
     * For each reading, null shows "--"; otherwise the text gets its suffix and the bar moves to
     * the raw string. E.g. bodyFat "18.5" shows "18.5%", and bone "2.5" with kg shows 2.5 followed
     * by the unit_kg string.
     */
    private void setData() {
        if (bmi == null) {
            mBmi.setText("--");
        } else {
            mBmi.setText(bmi);
            mBmiLine.setValueAndProgress(bmi);
        }
        if (bodyFat == null) {
            mBodyFat.setText("--");
        } else {
            mBodyFat.setText(bodyFat + "%");
            mBodyFatLine.setValueAndProgress(bodyFat);
        }
        if (visceralFat == null) {
            mVisceralFat.setText("--");
        } else {
            mVisceralFat.setText(visceralFat + getResources().getString(R.string.level));
            mVisceralFatLine.setValueAndProgress(visceralFat);
        }
        if (bodyWater == null) {
            mBodyWater.setText("--");
        } else {
            mBodyWater.setText(bodyWater + "%");
            mBodyWaterLine.setValueAndProgress(bodyWater);
        }
        if (protein == null) {
            mProtein.setText("--");
        } else {
            mProtein.setText(protein + "%");
            mProteinLine.setValueAndProgress(protein);
        }
        if (bone == null) {
            mBone.setText("--");
        } else {
            mBone.setText(bone  +  unitStr);
            mBoneLine.setValueAndProgress(bone);
        }
    }

    /**
     * 初始化小标题
     */
    private void initRescouse() {
        // Labels follow the resource locale. Visceral fat starts at the standard label, and
        // protein uses insufficient/standard/enough instead of lower/standard/higher.
        res = getResources();
        bmiTitles = new String[]{res.getString(R.string.lower), res.getString(R.string.standard), res.getString(R.string.highter)};
        bodyFatTitles = new String[]{res.getString(R.string.lower), res.getString(R.string.standard), res.getString(R.string.highter), res.getString(R.string.heightest)};
        visceralFatTitles = new String[]{res.getString(R.string.standard), res.getString(R.string.highter), res.getString(R.string.heightest)};
        bodyWaterTitles = new String[]{res.getString(R.string.lower), res.getString(R.string.standard), res.getString(R.string.highter)};
        proteinTitles = new String[]{res.getString(R.string.insufficient), res.getString(R.string.standard), res.getString(R.string.enough)};
        boneTitles = new String[]{res.getString(R.string.lower), res.getString(R.string.standard), res.getString(R.string.highter)};
    }
}
