/*
 * Stands in for com.vallelia.ble.bluetooth.connect.ConnectFailedReason of the fitness band maker's SDK (connection failure reasons), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.bluetooth.connect;

public enum ConnectFailedReason {
    DEVICE_NOT_FOUND
}
