/*
 * Stands in for com.vallelia.ble.protocol.model.BasicInfo of the fitness band maker's SDK (device basic info), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class BasicInfo {
    public int deivceId;
    public int energe;
    public int firmwareVersion;

    @Override
    public String toString() {
        return "BasicInfo" + new com.google.gson.Gson().toJson(this);
    }
}
