/*
 * Defines the weight-unit codes as distinct bit values 1, 2, 4 and 8, with their display labels
 * and preference storage keys. getRealUnit turns a 0-based index into one of those codes.
 */
package com.yolanda.health.qnblesdk.config;

/**
 * 单位类
 *
 */
public class Unit {
    /**
     * 公斤
     */
    public static final int WEIGHT_UNIT_KG = 1;
    /**
     * 磅
     */
    public static final int WEIGHT_UNIT_LB = 2;
    /**
     * 斤
     */
    public static final int WEIGHT_UNIT_JIN = 4;
    /**
     * 英石
     */
    public static final int WEIGHT_UNIT_ST = 8;

    /**
     * 公斤
     */
    public static final String WEIGHT_UNIT_KG_STR = "kg";
    /**
     * 磅
     */
    public static final String WEIGHT_UNIT_LB_STR = "lb";
    /**
     * 斤
     */
    public static final String WEIGHT_UNIT_JIN_STR = "斤";
    /**
     * 英石
     */
    public static final String WEIGHT_UNIT_ST_STR = "st";

    /**
     * 公斤存储sp key
     */
    public static final String SP_WEIGHT_UNIT_KG = "sp_weight_unit_kg";
    /**
     * 磅存储sp key
     */
    public static final String SP_WEIGHT_UNIT_LB = "sp_weight_unit_lb";
    /**
     * 斤存储sp key
     */
    public static final String SP_WEIGHT_UNIT_JIN = "sp_weight_unit_jin";
    /**
     *  英石存储sp key
     */
    public static final String SP_WEIGHT_UNIT_ST = "sp_weight_unit_st";

    /**
     * 获取真实的Unit
     */
    public static int getRealUnit(int unit) {
        // Maps an index to a unit code: 0 gives kg (1), 1 gives lb (2), 2 gives jin (4) and 3
        // gives st (8). Any other input, negative or above 3, falls to kg. Passing a code itself
        // does not return it unchanged, since 1 gives 2.
        int realUnit;
        switch (unit) {
            case Unit.WEIGHT_UNIT_KG:
                realUnit = Unit.WEIGHT_UNIT_LB;
                break;
            case Unit.WEIGHT_UNIT_LB:
                realUnit = Unit.WEIGHT_UNIT_JIN;
                break;
            case 3:
                realUnit = Unit.WEIGHT_UNIT_ST;
                break;
            default:
                realUnit = Unit.WEIGHT_UNIT_KG;
        }
        return realUnit;
    }


}
