/*
 * Stands in for com.vallelia.ble.protocol.model.ShortCut of the fitness band maker's SDK (shortcut), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class ShortCut {
    public int func1;
}
