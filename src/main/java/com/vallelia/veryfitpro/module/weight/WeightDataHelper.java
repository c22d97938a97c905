/*
 * Converts weights between kilograms, pounds and stones according to the unit code from
 * BleSdkWrapper.getWeightUnit. As the unit labels show, 1 is kg, 2 is lbs and 3 is stone. Every
 * method reads that setting on each call, so results follow the current setting. defaultWeightBean
 * builds a placeholder record flagged isDefault, with a start value and ruler range in the current
 * unit.
 */
package com.vallelia.veryfitpro.module.weight;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.common.bean.WeightBean;
import com.vallelia.veryfitpro.common.ble.BleSdkWrapper;
import com.vallelia.veryfitpro.util.UnitUtil;

public class WeightDataHelper {
    /**
     * @return 当前体重单位的显示文字
     */
    public static String getWeightUnitStr() {
        String unit;
        switch (BleSdkWrapper.getWeightUnit()) {
            case 1:
                unit = IdoApp.getAppContext().getString(R.string.unit_kg);
                break;
            case 2:
                unit = IdoApp.getAppContext().getString(R.string.unit_lbs);
                break;
            case 3:
                unit = IdoApp.getAppContext().getString(R.string.unit_st);
                break;
            // An unknown unit code falls back to the kg label, in line with transWeight, which
            // leaves the value unchanged for such codes.
            default:
                unit = IdoApp.getAppContext().getString(R.string.unit_kg);
                break;
        }
        return unit;
    }

    /**
     * 将体重值转换为对应unit的体重值
     */
    public static float transWeight(float weight) {
        // The input is in kg; for unit 1 or any unknown code, the value is returned unchanged.
        switch (BleSdkWrapper.getWeightUnit()) {
            case 1:
                break;
            case 2:
                weight = UnitUtil.getKg2Pound(weight);
                break;
            case 3:
                weight = UnitUtil.getKg2St(weight);
                break;
        }
        return weight;
    }

    /**
     * Reverse of transWeight(float): it takes a value in the current unit and returns kg. For
     * example, with unit 2 a reading in pounds goes through getPound2Kg. Unit 1 and unknown codes
     * pass through unchanged.
     */
    public static float transWeightToKg(float weight) {
        switch (BleSdkWrapper.getWeightUnit()) {
            case 1:
                break;
            case 2:
                weight = UnitUtil.getPound2Kg(weight);
                break;
            case 3:
                // The stone value is converted with its fractional part kept.
                weight = UnitUtil.getSt2Kg(weight);
                break;
        }
        return weight;
    }

    /**
     * Converts from an explicit source unit to the current one, and equal units return early
     * without logging. A source code outside 1 to 3 is treated as kg. An unmatched target code
     * leaves the value unchanged; for example, a pound source with a target other than 1 or 3 is
     * returned as is. A value of 10 in unit 3, with current unit 1, goes through getSt2Kg.
     */
    public static float transWeight(float srcWeight, int scrWeightUnit){
        int curretWeightUnit = BleSdkWrapper.getWeightUnit();
        if (scrWeightUnit == curretWeightUnit){
            return srcWeight;
        }
        float resultWeight = srcWeight;
        switch (scrWeightUnit){
            case 1:
                switch (curretWeightUnit) {
                    case 2:
                        resultWeight = UnitUtil.getKg2Pound(srcWeight);
                        break;
                    case 3:
                        resultWeight = UnitUtil.getKg2St(srcWeight);
                        break;
                }
                break;
            case 2:
                if (curretWeightUnit == 1){
                    resultWeight = UnitUtil.getPound2Kg(srcWeight);
                }else if (curretWeightUnit == 3){
                    resultWeight = UnitUtil.getPound2St(srcWeight);
                }
                break;
            case 3:
                switch (curretWeightUnit) {
                    case 1:
                        resultWeight = UnitUtil.getSt2Kg(srcWeight);
                        break;
                    case 2:
                        resultWeight = UnitUtil.getSt2Lb(srcWeight);
                        break;
                }
                break;
            default:
                switch (curretWeightUnit) {
                    case 2:
                        resultWeight = UnitUtil.getKg2Pound(srcWeight);
                        break;
                    case 3:
                        resultWeight = UnitUtil.getKg2St(srcWeight);
                        break;
                }
                break;
        }
        LogUtil.d("srcWeight:" + srcWeight +",scrWeightUnit:" + scrWeightUnit +",curretWeightUnit:" + curretWeightUnit + ",resultWeight:" + resultWeight);
        return resultWeight;
    }

    /**
     * Each branch gives lastWeight and currentWeight the same start value, plus a ruler range.
     * Unit 2 starts at 143 within 55 to 452, unit 3 at 10 within 4 to 32, and every other code at
     * 60 within 25 to 205. The label comes from getWeightUnitStr, which reads the same setting.
     */
    public static WeightBean defaultWeightBean(){
        WeightBean weightBean = new WeightBean();
        weightBean.isDefault = true;
        int unit = BleSdkWrapper.getWeightUnit();
        weightBean.unit = getWeightUnitStr();
        switch (unit) {
            case 2:
                weightBean.lastWeight = 143.0f;
                weightBean.maxWeight = 452;
                weightBean.minWeight = 55;
                weightBean.currentWeight = 143.0f;
                break;
            case 3:
                weightBean.lastWeight = 10.0f;
                weightBean.maxWeight = 32;
                weightBean.minWeight = 4;
                weightBean.currentWeight = 10.0f;
                break;
            default:
                weightBean.lastWeight = 60.0f;
                weightBean.currentWeight = 60.0f;
                weightBean.maxWeight = 205;
                weightBean.minWeight = 25;
                break;
        }
        return weightBean;
    }
}
