/*
 * Keeps one shared DoubleDecoderAdapter reference in a holder-class singleton. The getter returns
 * whatever the setter last stored, and passing null to the setter is how the reference is cleared.
 */
package com.dravanex.scale.config;

/**
 * 连接着双模秤时，连接层在这里登记配网用的 DoubleDecoderAdapter，断开时清除
 */
public class DecoderAdapterManager {

    private DoubleDecoderAdapter doubleDecoderAdapter;

    private DecoderAdapterManager() {
    }

    private static class SingletonHolder {
        /**
         * The JVM initializes this holder once, on the first getInstance call, so every caller
         * gets the same instance without locking.
         */
        private static final DecoderAdapterManager instance = new DecoderAdapterManager();
    }

    public static DecoderAdapterManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 没有连接双模秤时为 null
     */
    public DoubleDecoderAdapter getDoubleDecoderAdapter() {
        return doubleDecoderAdapter;
    }

    public void setDoubleDecoderAdapter(DoubleDecoderAdapter doubleDecoderAdapter) {
        this.doubleDecoderAdapter = doubleDecoderAdapter;
    }
}
