/*
 * Stands in for com.vallelia.ble.gps.model.GPSInfo of the fitness band maker's SDK (GPS info), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.gps.model;

public class GPSInfo {
}
