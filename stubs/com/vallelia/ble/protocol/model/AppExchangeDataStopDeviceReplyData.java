/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataStopDeviceReplyData of the fitness band maker's SDK (sport exchange reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStopDeviceReplyData {
    public int errCode;

    @Override
    public String toString() {
        return "AppExchangeDataStopDeviceReplyData" + new com.google.gson.Gson().toJson(this);
    }
}
