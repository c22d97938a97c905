/*
 * Wires the views of a layout into the 43 public view fields of a BalanceChartActivity and clears
 * them again. bind looks up each id through the supplied ButterKnife Finder, casts the result to
 * the field's declared type and assigns it. unbind sets the same fields back to null. The two
 * methods must stay in step: a field added to bind needs a matching null in unbind. bind has to
 * run after the layout holding these ids is set, because every lookup here is required.
 */
package com.vallelia.veryfitpro.module.weight;

import android.view.View;

import butterknife.ButterKnife;

import com.vallelia.veryfitpro.R;

/**
 * Generic over T so the same binder also serves subclasses of BalanceChartActivity; ButterKnife
 * finds this class by the $$ViewBinder suffix on the target's class name.
 */
public class BalanceChartActivity$$ViewBinder<T extends com.vallelia.veryfitpro.module.weight.BalanceChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error carrying the "field 'mWeightY'" text when the id is
    // absent. castView fails with the same text when the found view is not the field's type, here
    // BalanceChartSimpleView, so the message names the exact field to fix in the layout.
    target.mWeightY = finder.castView((View) finder.findRequiredView(source, R.id.weight_y, "field 'mWeightY'"), R.id.weight_y, "field 'mWeightY'");
    target.mBmiY = finder.castView((View) finder.findRequiredView(source, R.id.bmi_y, "field 'mBmiY'"), R.id.bmi_y, "field 'mBmiY'");
    target.mBodyFatY = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_y, "field 'mBodyFatY'"), R.id.body_fat_y, "field 'mBodyFatY'");
    target.mVisceralFatY = finder.castView((View) finder.findRequiredView(source, R.id.visceral_fat_y, "field 'mVisceralFatY'"), R.id.visceral_fat_y, "field 'mVisceralFatY'");
    target.mBodyWaterY = finder.castView((View) finder.findRequiredView(source, R.id.body_water_y, "field 'mBodyWaterY'"), R.id.body_water_y, "field 'mBodyWaterY'");
    target.mProteinY = finder.castView((View) finder.findRequiredView(source, R.id.protein_y, "field 'mProteinY'"), R.id.protein_y, "field 'mProteinY'");
    target.mBoneY = finder.castView((View) finder.findRequiredView(source, R.id.bone_y, "field 'mBoneY'"), R.id.bone_y, "field 'mBoneY'");
    // The seven value fields from here on take BalanceChartView instances. A layout that puts a
    // BalanceChartSimpleView under weight_value would pass the lookup and fail only at the cast.
    target.mWeight = finder.castView((View) finder.findRequiredView(source, R.id.weight_value, "field 'mWeight'"), R.id.weight_value, "field 'mWeight'");
    target.mBmi = finder.castView((View) finder.findRequiredView(source, R.id.bmi_value, "field 'mBmi'"), R.id.bmi_value, "field 'mBmi'");
    target.mBodyFat = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_value, "field 'mBodyFat'"), R.id.body_fat_value, "field 'mBodyFat'");
    target.mVisceralFat = finder.castView((View) finder.findRequiredView(source, R.id.visceral_fat_value, "field 'mVisceralFat'"), R.id.visceral_fat_value, "field 'mVisceralFat'");
    target.mBodyWater = finder.castView((View) finder.findRequiredView(source, R.id.body_water_value, "field 'mBodyWater'"), R.id.body_water_value, "field 'mBodyWater'");
    target.mProtein = finder.castView((View) finder.findRequiredView(source, R.id.protein_value, "field 'mProtein'"), R.id.protein_value, "field 'mProtein'");
    target.mBone = finder.castView((View) finder.findRequiredView(source, R.id.bone_value, "field 'mBone'"), R.id.bone_value, "field 'mBone'");
    // TextView headers, one per metric; these, with the icon and row fields below, are the views
    // the activity hands to its long-screenshot share.
    target.mTvWeight = finder.castView((View) finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'"), R.id.tv_weight, "field 'mTvWeight'");
    target.mTvBmi = finder.castView((View) finder.findRequiredView(source, R.id.tv_bmi, "field 'mTvBmi'"), R.id.tv_bmi, "field 'mTvBmi'");
    target.mTvBodyFat = finder.castView((View) finder.findRequiredView(source, R.id.tv_body_fat, "field 'mTvBodyFat'"), R.id.tv_body_fat, "field 'mTvBodyFat'");
    target.mTvVisceralFat = finder.castView((View) finder.findRequiredView(source, R.id.tv_visceral_fat, "field 'mTvVisceralFat'"), R.id.tv_visceral_fat, "field 'mTvVisceralFat'");
    target.mTvBodyWater = finder.castView((View) finder.findRequiredView(source, R.id.tv_body_water, "field 'mTvBodyWater'"), R.id.tv_body_water, "field 'mTvBodyWater'");
    target.mTvProtein = finder.castView((View) finder.findRequiredView(source, R.id.tv_protein, "field 'mTvProtein'"), R.id.tv_protein, "field 'mTvProtein'");
    target.mTvBone = finder.castView((View) finder.findRequiredView(source, R.id.tv_bone, "field 'mTvBone'"), R.id.tv_bone, "field 'mTvBone'");
    // Icon lookups start at BMI: there are six, and weight has no iv_ id, so adding one means a
    // new field here, in unbind and in the activity.
    target.mIvBmi = finder.castView((View) finder.findRequiredView(source, R.id.iv_bmi, "field 'mIvBmi'"), R.id.iv_bmi, "field 'mIvBmi'");
    target.mIvBodyFat = finder.castView((View) finder.findRequiredView(source, R.id.iv_body_fat, "field 'mIvBodyFat'"), R.id.iv_body_fat, "field 'mIvBodyFat'");
    target.mIvVisceralFat = finder.castView((View) finder.findRequiredView(source, R.id.iv_visceral_fat, "field 'mIvVisceralFat'"), R.id.iv_visceral_fat, "field 'mIvVisceralFat'");
    target.mIvBodyWater = finder.castView((View) finder.findRequiredView(source, R.id.iv_body_water, "field 'mIvBodyWater'"), R.id.iv_body_water, "field 'mIvBodyWater'");
    target.mIvProtein = finder.castView((View) finder.findRequiredView(source, R.id.iv_protein, "field 'mIvProtein'"), R.id.iv_protein, "field 'mIvProtein'");
    target.mIvBone = finder.castView((View) finder.findRequiredView(source, R.id.iv_bone, "field 'mIvBone'"), R.id.iv_bone, "field 'mIvBone'");
    // Row layouts, one per metric, each also passed to the share capture.
    target.mRlWeight = finder.castView((View) finder.findRequiredView(source, R.id.rl_weight, "field 'mRlWeight'"), R.id.rl_weight, "field 'mRlWeight'");
    target.mRlBmi = finder.castView((View) finder.findRequiredView(source, R.id.rl_bmi, "field 'mRlBmi'"), R.id.rl_bmi, "field 'mRlBmi'");
    target.mRlBodyFat = finder.castView((View) finder.findRequiredView(source, R.id.rl_body_fat, "field 'mRlBodyFat'"), R.id.rl_body_fat, "field 'mRlBodyFat'");
    target.mRlVisceralFat = finder.castView((View) finder.findRequiredView(source, R.id.rl_visceral_fat, "field 'mRlVisceralFat'"), R.id.rl_visceral_fat, "field 'mRlVisceralFat'");
    target.mRlBodyWater = finder.castView((View) finder.findRequiredView(source, R.id.rl_body_water, "field 'mRlBodyWater'"), R.id.rl_body_water, "field 'mRlBodyWater'");
    target.mRlProtein = finder.castView((View) finder.findRequiredView(source, R.id.rl_protein, "field 'mRlProtein'"), R.id.rl_protein, "field 'mRlProtein'");
    target.mRlBone = finder.castView((View) finder.findRequiredView(source, R.id.rl_bone, "field 'mRlBone'"), R.id.rl_bone, "field 'mRlBone'");
    // Each metric's HorizontalScrollView is bound apart from its chart because the activity
    // scrolls these using the chart's width.
    target.mWeightScroll = finder.castView((View) finder.findRequiredView(source, R.id.weight_scrollView, "field 'mWeightScroll'"), R.id.weight_scrollView, "field 'mWeightScroll'");
    target.mBmiScroll = finder.castView((View) finder.findRequiredView(source, R.id.bmi_scrollView, "field 'mBmiScroll'"), R.id.bmi_scrollView, "field 'mBmiScroll'");
    target.mBodyFatScroll = finder.castView((View) finder.findRequiredView(source, R.id.body_fat_scrollView, "field 'mBodyFatScroll'"), R.id.body_fat_scrollView, "field 'mBodyFatScroll'");
    target.mVisceralFatScroll = finder.castView((View) finder.findRequiredView(source, R.id.visceral_fat_scrollView, "field 'mVisceralFatScroll'"), R.id.visceral_fat_scrollView, "field 'mVisceralFatScroll'");
    target.mBodyWaterScroll = finder.castView((View) finder.findRequiredView(source, R.id.body_water_scrollView, "field 'mBodyWaterScroll'"), R.id.body_water_scrollView, "field 'mBodyWaterScroll'");
    target.mProteinScroll = finder.castView((View) finder.findRequiredView(source, R.id.protein_scrollView, "field 'mProteinScroll'"), R.id.protein_scrollView, "field 'mProteinScroll'");
    target.mBoneScroll = finder.castView((View) finder.findRequiredView(source, R.id.bone_scrollView, "field 'mBoneScroll'"), R.id.bone_scrollView, "field 'mBoneScroll'");
    // The outer ScrollView and the container are bound last; the title the activity later inserts
    // into mContainer is not part of this binding.
    target.totleScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView_totle, "field 'totleScrollView'"), R.id.scrollView_totle, "field 'totleScrollView'");
    target.mContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'mContainer'"), R.id.ll_container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mWeightY = null;
    target.mBmiY = null;
    target.mBodyFatY = null;
    target.mVisceralFatY = null;
    target.mBodyWaterY = null;
    target.mProteinY = null;
    target.mBoneY = null;
    target.mWeight = null;
    target.mBmi = null;
    target.mBodyFat = null;
    target.mVisceralFat = null;
    target.mBodyWater = null;
    target.mProtein = null;
    target.mBone = null;
    target.mTvWeight = null;
    target.mTvBmi = null;
    target.mTvBodyFat = null;
    target.mTvVisceralFat = null;
    target.mTvBodyWater = null;
    target.mTvProtein = null;
    target.mTvBone = null;
    target.mIvBmi = null;
    target.mIvBodyFat = null;
    target.mIvVisceralFat = null;
    target.mIvBodyWater = null;
    target.mIvProtein = null;
    target.mIvBone = null;
    target.mRlWeight = null;
    target.mRlBmi = null;
    target.mRlBodyFat = null;
    target.mRlVisceralFat = null;
    target.mRlBodyWater = null;
    target.mRlProtein = null;
    target.mRlBone = null;
    target.mWeightScroll = null;
    target.mBmiScroll = null;
    target.mBodyFatScroll = null;
    target.mVisceralFatScroll = null;
    target.mBodyWaterScroll = null;
    target.mProteinScroll = null;
    target.mBoneScroll = null;
    target.totleScrollView = null;
    target.mContainer = null;
  }
}
