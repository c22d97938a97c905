/*
 * Holds at most one RealScaleInfoListener in a lazily created holder-class singleton. Setting a
 * listener replaces the previous one. The getter returns null until a listener is set or after
 * null is set, so callers must check it.
 */
package com.dravanex.scale.config;

public class RealScaleInfoManager {

    private RealScaleInfoListener realScaleInfoListener;

    private RealScaleInfoManager() {
    }

    private static class SingletonHolder {
        private static final RealScaleInfoManager instance = new RealScaleInfoManager();
    }

    public static RealScaleInfoManager getInstance() {
        return SingletonHolder.instance;
    }

    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }

}
