/*
 * Stands in for com.vallelia.ble.protocol.model.MenstrualRemind of the fitness band maker's SDK (a data model), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

public class MenstrualRemind implements Serializable {
    public int start_day;
    public int ovulation_day;
    public int hour;
    public int minute;
}
