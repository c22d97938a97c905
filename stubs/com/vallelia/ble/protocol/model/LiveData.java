/*
 * Stands in for com.vallelia.ble.protocol.model.LiveData of the fitness band maker's SDK (live values), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class LiveData {
    public int totalStep;
    public int totalCalories;
    public int totalDistances;
    public int totalActiveTime;
    public int heartRate;
}
