/*
 * Stands in for com.vallelia.ble.protocol.model.Menstrual of the fitness band maker's SDK (menstrual setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class Menstrual {
    public int on_off;

    @Override
    public String toString() {
        return "Menstrual" + new com.google.gson.Gson().toJson(this);
    }
}
