/*
 * Clamps the 50 and 500 resistance readings of one measurement so each stays within a band around
 * preset values, then returns the same bean. adjustResistance reads both readings from the bean's
 * BleScaleData and compares each with its preset. It writes any clamped value back into that data
 * in place. The constructor fixes the presets and the threshold for every later call.
 */
package com.yolanda.health.qnblesdk.resistance;

import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.utils.QNNumberUtils;

/**
 * 根据阀值限制测量电阻相对预设电阻的偏移量。
 */
public class ThresholdResistanceFix implements ResistanceAdjust {
    // 预设电阻50
    private int resistance_50_pre;
    // 预设电阻500
    private int resistance_500_pre;
    // 调整阀值
    private Double threshold;

    /**
     * @param resistance_50_pre  :预设电阻50
     * @param resistance_500_pre :预设电阻500
     * @param threshold          :调整阀值
     */
    public ThresholdResistanceFix(int resistance_50_pre, int resistance_500_pre, Double threshold) {
        this.resistance_50_pre = resistance_50_pre;
        this.resistance_500_pre = resistance_500_pre;
        // The threshold is unboxed in adjustResistance, so it must be non-null by then.
        this.threshold = threshold;
    }

    @Override
    public ScaleMeasuredBean adjustResistance(ScaleMeasuredBean scaleMeasuredData) {

        BleScaleData measureData = scaleMeasuredData.getData();
        int resistance50 = measureData.getResistance50();
        int resistance500 = measureData.getResistance500();

        // 如果没有获取到电阻50则直接返回数据
        if (resistance50 == 0) {
            // Only a zero resistance50 skips the work; a zero resistance500 next to a non-zero
            // resistance50 still goes through the check below.
            return scaleMeasuredData;
        }

        // 测量值-预设值=增量
        int increase_50 = resistance50 - resistance_50_pre;
        int increase_500 = resistance500 - resistance_500_pre;

        // 如果增量超过阀值，限制为预设电阻50加减阀值
        double resistance_difference = threshold * 20;
        if (Math.abs(increase_50) > resistance_difference) {
            increase_50 = increase_50 > 0 ? QNNumberUtils.getRoundInt(resistance_50_pre + resistance_difference)
                    : QNNumberUtils.getRoundInt(resistance_50_pre - resistance_difference);
            // increase_50 now holds the clamped absolute resistance, not an increment; only
            // readings outside the band are written back.
            measureData.setResistance50(increase_50);

        }
        // 如果增量超过阀值，限制为预设电阻500加减阀值
        if (Math.abs(increase_500) > resistance_difference) {
            increase_500 = increase_500 > 0 ? QNNumberUtils.getRoundInt(resistance_500_pre + resistance_difference)
                    : QNNumberUtils.getRoundInt(resistance_500_pre - resistance_difference);
            measureData.setResistance500(increase_500);
        }
        return scaleMeasuredData;
    }

}
