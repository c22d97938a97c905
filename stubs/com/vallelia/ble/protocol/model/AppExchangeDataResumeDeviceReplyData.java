/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataResumeDeviceReplyData of the fitness band maker's SDK (sport exchange reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataResumeDeviceReplyData {
    public int err_code;

    @Override
    public String toString() {
        return "AppExchangeDataResumeDeviceReplyData" + new com.google.gson.Gson().toJson(this);
    }
}
