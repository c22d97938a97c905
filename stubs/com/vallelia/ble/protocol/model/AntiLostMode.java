/*
 * Stands in for com.vallelia.ble.protocol.model.AntiLostMode of the fitness band maker's SDK (anti-lost mode), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class AntiLostMode {
    public int mode;

    @Override
    public String toString() {
        return "AntiLostMode" + new com.google.gson.Gson().toJson(this);
    }
}
