/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataIngPara of the fitness band maker's SDK (sport exchange data), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataIngPara {
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int status;
    public int duration;
    public int calories;
    public int distance;
}
