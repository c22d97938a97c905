/*
 * A one-method contract; callers find the current implementation through DecoderAdapterManager.
 */
package com.dravanex.scale.config;

/**
 * 双模（蓝牙+wifi）秤的配网：通过蓝牙把wifi信息发给秤
 */
public interface DoubleDecoderAdapter {

    void sendWIFIInfo(String ssid, String pwd, int encryptType, int timeout);
}
