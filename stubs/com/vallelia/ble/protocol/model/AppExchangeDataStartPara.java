/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataStartPara of the fitness band maker's SDK (sport exchange start), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStartPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sportType;
    public int target_type;
    public int target_value;
    public int force_start;

    public static final int FORCE_START_INVALID = 0;

    @Override
    public String toString() {
        return "AppExchangeDataStartPara" + new com.google.gson.Gson().toJson(this);
    }
}
