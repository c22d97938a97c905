/*
 * Stands in for com.vallelia.ble.protocol.model.AppExchangeDataResumePara of the fitness band maker's SDK (sport exchange resume), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AppExchangeDataResumePara {
    public int day;
    public int hour;
    public int minute;
    public int second;
}
