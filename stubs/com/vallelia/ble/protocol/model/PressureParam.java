/*
 * Stands in for com.vallelia.ble.protocol.model.PressureParam of the fitness band maker's SDK (pressure measurement setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class PressureParam {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    @Override
    public String toString() {
        return "PressureParam" + new com.google.gson.Gson().toJson(this);
    }
}
