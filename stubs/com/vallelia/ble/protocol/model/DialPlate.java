/*
 * Stands in for com.vallelia.ble.protocol.model.DialPlate of the fitness band maker's SDK (dial plate), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DialPlate {
    public int dial_id;
}
