/*
 * Holds what the scale reports after connecting: category, unit, BLE version and scale version.
 * The class has setters but no getters, so a RealScaleInfoListener that receives it can see the
 * values only through toString.
 */
package com.dravanex.scale.model;

/**
 * 连接后秤上报的信息
 */
public class ScaleInfo {

    private int scaleCategory;
    private int scaleUnit;
    private int bleVersion;
    private int scaleVersion;

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    @Override
    public String toString() {
        return "ScaleInfo{" +
                "scaleCategory=" + scaleCategory +
                ", scaleUnit=" + scaleUnit +
                ", bleVersion=" + bleVersion +
                ", scaleVersion=" + scaleVersion +
                '}';
    }
}
