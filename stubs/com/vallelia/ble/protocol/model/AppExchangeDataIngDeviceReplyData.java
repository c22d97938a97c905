/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataIngDeviceReplyData of the fitness band maker's SDK (sport exchange reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataIngDeviceReplyData {
    public int status;
    public int interval_second;
    public int hr_value_serial;
    public int calories;
    public int step;
    public int distance;
    public int cur_hr_value;
    public int[] hr_value;

    @Override
    public String toString() {
        return "AppExchangeDataIngDeviceReplyData" + new com.google.gson.Gson().toJson(this);
    }
}
