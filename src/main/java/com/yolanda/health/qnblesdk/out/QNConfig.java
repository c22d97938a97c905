/*
 * Holds plain mutable scan and measurement settings; the setters store any value as given, with no
 * range check on unit or duration.
 */
package com.yolanda.health.qnblesdk.out;

/**
 * 扫描和测量的配置，由 QNBleApi.getConfig 获取，修改后通过 QNConfigManager 生效
 */
public class QNConfig {

    /**
     * 显示单位：0 公斤，1 磅，2 斤，3 英石（经 Unit.getRealUnit 转换后发给秤）
     */
    private int unit;
    /**
     * 扫描时长，毫秒，0 表示不自动停止
     */
    private int duration;
    /**
     * 只回调亮屏的秤
     */
    private boolean onlyScreenOn;
    /**
     * 同一次扫描中是否重复回调同一个设备
     */
    private boolean allowDuplicates;
    /**
     * 扫描时不检查定位服务
     */
    private boolean notCheckGPS;

    /**
     * A new config starts with unit 0, duration 0 and all three flags false, the Java field
     * defaults.
     */
    public QNConfig() {
    }

    public int getUnit() {
        return unit;
    }

    /**
     * Any int is stored; nothing here rejects a value outside the documented 0 to 3.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public boolean isNotCheckGPS() {
        return notCheckGPS;
    }

    @Override
    public String toString() {
        // Lists all five fields, notCheckGPS included, in declaration order, so a logged config
        // shows every setting.
        return "QNConfig{" +
                "unit=" + unit +
                ", duration=" + duration +
                ", onlyScreenOn=" + onlyScreenOn +
                ", allowDuplicates=" + allowDuplicates +
                ", notCheckGPS=" + notCheckGPS +
                '}';
    }
}
