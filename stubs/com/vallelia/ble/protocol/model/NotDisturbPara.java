/*
 * Stands in for com.vallelia.ble.protocol.model.NotDisturbPara of the fitness band maker's SDK (do-not-disturb setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class NotDisturbPara {
    public int onOFf;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    @Override
    public String toString() {
        return "NotDisturbPara" + new com.google.gson.Gson().toJson(this);
    }
}
