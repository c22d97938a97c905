/*
 * Stands in for com.vallelia.ble.dfu.BleDFUConfig of the fitness band maker's SDK (firmware update config), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.dfu;

public class BleDFUConfig {
    private String macAddress;
    private String filePath;
    private String deviceId;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
