/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataStartDeviceReplyData of the fitness band maker's SDK (sport exchange reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartDeviceReplyData {
    public int ret_code;
}
