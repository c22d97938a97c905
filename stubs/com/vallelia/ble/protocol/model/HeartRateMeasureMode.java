/*
 * Stands in for com.vallelia.ble.protocol.model.HeartRateMeasureMode of the fitness band maker's SDK (heart rate mode), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class HeartRateMeasureMode {
    public int mode;

    @Override
    public String toString() {
        return "HeartRateMeasureMode" + new com.google.gson.Gson().toJson(this);
    }
}
