/*
 * Holds one set of heart-rate zone values, keyed by dId: a burn-fat threshold, an aerobic
 * threshold, a limit threshold and a maximum value. The class has plain accessors and a toString
 * that prints all five fields.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * 心率分区值
 */
public class OldHeartRateInterval {
    private static final int DEFAULT_MAX_VALUE = 220;
    private static final int DEFAULT_REGION_VALUE = 225;

    //唯一id
    private long dId;

    //燃脂区间
    private int burnFatThreshold;
    //有氧区间
    private int aerobicThreshold;
    //极限区间
    private int limintThreshold;
    //最大值
    private int maxValue;

    /**
     * Arguments follow the field order: dId, then the three thresholds from burn-fat to limit,
     * then the maximum. The values are stored as given, with no check on their order or range.
     */
    public OldHeartRateInterval(long dId, int burnFatThreshold, int aerobicThreshold, int limintThreshold, int maxValue) {
        this.dId = dId;
        this.burnFatThreshold = burnFatThreshold;
        this.aerobicThreshold = aerobicThreshold;
        this.limintThreshold = limintThreshold;
        this.maxValue = maxValue;
    }

    /**
     * Leaves every field at zero until the setters are called.
     */
    public OldHeartRateInterval() {
    }

    public long getDId() {
        return this.dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getBurnFatThreshold() {
        return burnFatThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public int getAerobicThreshold() {
        return aerobicThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public int getLimintThreshold() {
        return limintThreshold;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Prints all five fields in declaration order, for example OldHeartRateInterval [dId=1,
     * burnFatThreshold=120, aerobicThreshold=140, limintThreshold=160, maxValue=190].
     */
    @Override
    public String toString() {
        return "OldHeartRateInterval [dId=" + dId
                + ", burnFatThreshold=" + burnFatThreshold + ", aerobicThreshold=" + aerobicThreshold
                + ", limintThreshold=" + limintThreshold + ", maxValue=" + maxValue + "]";
    }


}
