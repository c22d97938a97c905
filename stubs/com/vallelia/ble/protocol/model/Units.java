/*
 * Stands in for com.vallelia.ble.protocol.model.Units of the fitness band maker's SDK (units setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class Units {
    public int dist;
    public int weight;
    public int temp;
    public int language;
    public int timeMode;
    public int stride;
    public int strideRun;
    public int strideGPSCal;
    public int weekStartDate;

    @Override
    public String toString() {
        return "Units" + new com.google.gson.Gson().toJson(this);
    }
}
