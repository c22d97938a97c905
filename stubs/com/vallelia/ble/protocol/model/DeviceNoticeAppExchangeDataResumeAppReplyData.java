/*
 * Stands in for com.vallelia.ble.protocol.model.DeviceNoticeAppExchangeDataResumeAppReplyData of the fitness band maker's SDK (reply to a band notice), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DeviceNoticeAppExchangeDataResumeAppReplyData {
    public int err_code;
}
