/*
 * Stands in for com.vallelia.ble.protocol.model.UpHandGesture of the fitness band maker's SDK (up-hand gesture setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class UpHandGesture {
    public int onOff;
    public int hasTimeRange;
    public int showSecond;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    @Override
    public String toString() {
        return "UpHandGesture" + new com.google.gson.Gson().toJson(this);
    }
}
