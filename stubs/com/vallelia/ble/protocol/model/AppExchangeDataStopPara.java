/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataStopPara of the fitness band maker's SDK (sport exchange stop), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataStopPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int sport_type;
    public int durations;
    public int calories;
    public int distance;
    public int is_save;
}
