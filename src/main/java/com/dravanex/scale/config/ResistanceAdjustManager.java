/*
 * Holds the single resistance adjuster in a lazily created holder-class singleton.
 * ScaleMeasuredBean.generate reads it on every call, so setting or clearing it takes effect from
 * the next generate call.
 */
package com.dravanex.scale.config;

/**
 * 全局的电阻调整器，ScaleMeasuredBean.generate 使用；null 表示不调整
 */
public class ResistanceAdjustManager {

    private ResistanceAdjust adjustAdapter;

    private ResistanceAdjustManager() {
    }

    private static class SingletonHolder {
        private static final ResistanceAdjustManager instance = new ResistanceAdjustManager();
    }

    public static ResistanceAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    public ResistanceAdjust getAdjustAdapter() {
        return adjustAdapter;
    }

    public void setResistanceAdapter(ResistanceAdjust adjustAdapter) {
        this.adjustAdapter = adjustAdapter;
    }
}
