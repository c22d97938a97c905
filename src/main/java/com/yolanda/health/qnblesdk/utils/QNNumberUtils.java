/*
 * Formats a kilogram weight as text in a chosen unit, each decimal figure to one place rounded
 * half up, with a dot as decimal point under Locale.US.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.config.Unit;

import java.math.BigDecimal;
import java.util.Locale;

public class QNNumberUtils {

    //1 磅 = 0.45359237 公斤
    private static final double KG_PER_LB = 0.45359237;
    //1 英石 = 14 磅
    private static final double LB_PER_ST = 14;

    private QNNumberUtils() {
    }

    /**
     * 把公斤转换为目标单位的字符串，unitBit 为 Unit 中的单位值（1 公斤，2 磅，4 斤，8 英石），
     * 其他值按公斤处理。英石显示为 "x st y lb"
     */
    public static String getValueStrWithUnit(double kg, int unitBit) {
        switch (unitBit) {
            case Unit.WEIGHT_UNIT_LB:
                // 70 kg gives about 154.32, printed as 154.3 with the pound suffix.
                return format(kg / KG_PER_LB) + Unit.WEIGHT_UNIT_LB_STR;
            case Unit.WEIGHT_UNIT_JIN:
                return format(kg * 2) + Unit.WEIGHT_UNIT_JIN_STR;
            case Unit.WEIGHT_UNIT_ST: {
                // Pounds are rounded to one decimal before the split, so 70 kg gives 154.3 lb, 11
                // stone and a remainder of 0.3 lb.
                double lb = new BigDecimal(kg / KG_PER_LB).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                int st = (int) (lb / LB_PER_ST);
                double restLb = lb - st * LB_PER_ST;
                return st + Unit.WEIGHT_UNIT_ST_STR + " " + format(restLb) + Unit.WEIGHT_UNIT_LB_STR;
            }
            default:
                return format(kg) + Unit.WEIGHT_UNIT_KG_STR;
        }
    }

    /**
     * 四舍五入取整
     */
    public static int getRoundInt(double value) {
        return (int) Math.round(value);
    }

    private static String format(double value) {
        // new BigDecimal(double) takes the exact binary value, so 2.25 rounds to 2.3 but 0.15,
        // stored slightly below, becomes 0.1.
        return String.format(Locale.US, "%.1f", new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue());
    }
}
