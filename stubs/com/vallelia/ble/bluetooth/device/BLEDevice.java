/*
 * Stands in for com.vallelia.ble.bluetooth.device.BLEDevice of the fitness band maker's SDK (a band found by a scan), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.bluetooth.device;

public class BLEDevice implements Comparable<BLEDevice> {
    public String mDeviceAddress;
    public String mDeviceName;
    public int mDeviceId;
    public int mRssi;
    public boolean mIsInDfuMode;

    /** Stronger signal first. */
    @Override
    public int compareTo(BLEDevice another) {
        return another.mRssi - mRssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BLEDevice)) {
            return false;
        }
        String other = ((BLEDevice) o).mDeviceAddress;
        return mDeviceAddress == null ? other == null : mDeviceAddress.equals(other);
    }

    @Override
    public int hashCode() {
        return mDeviceAddress == null ? 0 : mDeviceAddress.hashCode();
    }

    @Override
    public String toString() {
        return "BLEDevice{" + mDeviceName + ", " + mDeviceAddress + ", id=" + mDeviceId + ", rssi=" + mRssi
                + ", dfu=" + mIsInDfuMode + "}";
    }
}
