/*
 * Stands in for com.vallelia.ble.protocol.model.UserInfo of the fitness band maker's SDK (user info setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class UserInfo {
    public int gender;
    public int year;
    public int month;
    public int day;
    public int height;
    public int weight;

    @Override
    public String toString() {
        return "UserInfo" + new com.google.gson.Gson().toJson(this);
    }
}
