/*
 * Mutable config whose defaults are unit 1 (kilograms) and a light interval of 0x10, which is 16
 * seconds. ScaleConfigManager hands out one shared instance of it.
 */
package com.dravanex.scale.model;

/**
 * 发给秤的配置：单位（1 公斤，2 磅，4 斤，8 英石）和亮屏时间（秒）
 */
public class BleScaleConfig {

    private int scaleUnit = 1;
    private int lightInterval = 0x10;

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }

    public int getLightInterval() {
        return lightInterval;
    }

    public void setLightInterval(int lightInterval) {
        this.lightInterval = lightInterval;
    }
}
