/*
 * Plain holder for the scale to connect to. BaseScaleDecoder copies algorithm into each
 * BleScaleData as its method. modelId has a setter but no getter and is read only by toString.
 */
package com.dravanex.scale.model;

/**
 * 要连接的秤：地址、型号、类型和体脂算法
 */
public class BleScale {

    private String mac;
    private String modelId;
    /**
     * 100 蓝牙连接秤，120/121 广播秤，130 wifi秤
     */
    private int scaleCategory;
    /**
     * Stored with each measurement as the method; generate's equations do not depend on it.
     */
    private int algorithm;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public String toString() {
        return "BleScale{" +
                "mac='" + mac + '\'' +
                ", modelId='" + modelId + '\'' +
                ", scaleCategory=" + scaleCategory +
                ", algorithm=" + algorithm +
                '}';
    }
}
