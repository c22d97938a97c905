/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataPauseDeviceReplyData of the fitness band maker's SDK (sport exchange reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataPauseDeviceReplyData {
    public int err_code;

    @Override
    public String toString() {
        return "AppExchangeDataPauseDeviceReplyData" + new com.google.gson.Gson().toJson(this);
    }
}
