/*
 * Keeps the current BleScaleConfig in a lazily created holder-class singleton. The setter replaces
 * null with a fresh default, so getScaleConfig never returns null. The returned object is shared,
 * so changing its fields changes the current config without any set call.
 */
package com.dravanex.scale.config;

import com.dravanex.scale.model.BleScaleConfig;

/**
 * 当前的秤配置（单位、亮屏时间），未设置时为默认配置
 */
public class ScaleConfigManager {

    private BleScaleConfig scaleConfig = new BleScaleConfig();

    private ScaleConfigManager() {
    }

    private static class SingletonHolder {
        private static final ScaleConfigManager instance = new ScaleConfigManager();
    }

    public static ScaleConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public BleScaleConfig getScaleConfig() {
        return scaleConfig;
    }

    /**
     * null 恢复默认配置
     */
    public void setScaleConfig(BleScaleConfig scaleConfig) {
        this.scaleConfig = scaleConfig == null ? new BleScaleConfig() : scaleConfig;
    }
}
