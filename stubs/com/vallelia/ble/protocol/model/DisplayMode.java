/*
 * Stands in for com.vallelia.ble.protocol.model.DisplayMode of the fitness band maker's SDK (display mode), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class DisplayMode {
    public int mode;
}
