/*
 * Stands in for com.vallelia.ble.protocol.model.BatteryInfo of the fitness band maker's SDK (a data model), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class BatteryInfo {
}
