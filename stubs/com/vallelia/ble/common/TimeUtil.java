/*
 * Stands in for com.vallelia.ble.common.TimeUtil of the fitness band maker's SDK (time helpers), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.common;

public class TimeUtil {
    public static int getYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }
}
