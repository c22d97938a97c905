/*
 * Stands in for com.vallelia.ble.protocol.model.BloodPressureAdjustDeviceReplyInfo of the fitness band maker's SDK (blood pressure calibration reply), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class BloodPressureAdjustDeviceReplyInfo {
    public enum BloodAdjustResult {
        SUCCESS, FAILED, ADJUST_ING, DEVICE_BUSY, DEVICE_IN_SPORT_MODE, STATUS_INVALID
    }
}
