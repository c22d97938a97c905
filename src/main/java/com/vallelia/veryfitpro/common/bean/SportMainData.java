/*
 * Sport totals kept as display text; each starts at "0", and the average speed starts at 00'00".
 */
package com.vallelia.veryfitpro.common.bean;

public class SportMainData {
    /**
     * 里程
     */
    public String totalDistance = "0";
    /**
     * 歩数
     */
    public String totalCount = "0";
    /**
     * 平均速度
     */
    public String avSpeed = "00'00\"";

    /**
     * 卡路里
     */
    public String totalCalorie = "0";
}
