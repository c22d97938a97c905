/*
 * Stands in for com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataStopAppReplyData of the fitness band maker's SDK (reply to a band notice), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataStopAppReplyData {
    public int err_code;
    public int calories;
    public int duration;
    public int distance;
}
