/*
 * Stands in for com.vallelia.ble.protocol.model.BloodPressureAdjustPara of the fitness band maker's SDK (blood pressure calibration), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class BloodPressureAdjustPara {
    public int systolic;
    public int diastolic;
}
