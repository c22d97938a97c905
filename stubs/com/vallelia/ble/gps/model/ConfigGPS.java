/*
 * Stands in for com.vallelia.ble.gps.model.ConfigGPS of the fitness band maker's SDK (GPS config), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.model;

public class ConfigGPS {
    public int gnsValue;
    public int cycleMS;
    public int operationMode;
    public int startMode;
}
