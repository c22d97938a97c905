/*
 * Stands in for com.vallelia.ble.protocol.model.SportModeSort of the fitness band maker's SDK (sport mode order), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class SportModeSort {
    public SportModeSortItem[] items;

    public static class SportModeSortItem {
        public int index;
        public int type;
    }
}
