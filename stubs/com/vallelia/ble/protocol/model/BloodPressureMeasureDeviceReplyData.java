/*
 * Stands in for com.vallelia.ble.protocol.model.BloodPressureMeasureDeviceReplyData of the fitness band maker's SDK (blood pressure measurement reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class BloodPressureMeasureDeviceReplyData {
    public int status;
    public int systolic_bp;
    public int diastolic_bp;

    @Override
    public String toString() {
        return "BloodPressureMeasureDeviceReplyData" + new com.google.gson.Gson().toJson(this);
    }
}
