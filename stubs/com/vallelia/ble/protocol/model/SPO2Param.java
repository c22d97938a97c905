/*
 * Stands in for com.vallelia.ble.protocol.model.SPO2Param of the fitness band maker's SDK (SpO2 measurement setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class SPO2Param {
    public int onOff;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    @Override
    public String toString() {
        return "SPO2Param" + new com.google.gson.Gson().toJson(this);
    }
}
