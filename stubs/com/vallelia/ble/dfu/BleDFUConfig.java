/*
 * Stands in for com.vallelia.ble.dfu.BleDFUConfig of the fitness band maker's SDK (firmware update config), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.dfu;

public class BleDFUConfig {
    private String macAddress;
    private String filePath;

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

    /** The stand-in's firmware transfer does not use the device id: it is not kept. */
    public void setDeviceId(String deviceId) {
    }
}
