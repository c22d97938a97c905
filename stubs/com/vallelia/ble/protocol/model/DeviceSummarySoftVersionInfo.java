/*
 * Stands in for com.vallelia.ble.protocol.model.DeviceSummarySoftVersionInfo of the fitness band maker's SDK (algorithm versions), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DeviceSummarySoftVersionInfo {
    public int stepAlgorithmVersion;
    public int sleepAlgorithmVersion;
    public int hrAlgorithmVersion;
    public int gestureRecognitionVersion;
    public int pcbVersion;

    @Override
    public String toString() {
        return "DeviceSummarySoftVersionInfo" + new com.google.gson.Gson().toJson(this);
    }
}
