/*
 * Stands in for com.vallelia.ble.protocol.model.HeartRateInterval of the fitness band maker's SDK (heart rate zones), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class HeartRateInterval {
    private int userMaxHR;
    private int limintThreshold;
    private int aerobicThreshold;
    private int burnFatThreshold;

    public int getUserMaxHR() {
        return userMaxHR;
    }

    public void setUserMaxHR(int userMaxHR) {
        this.userMaxHR = userMaxHR;
    }

    public void setLimintThreshold(int limintThreshold) {
        this.limintThreshold = limintThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    @Override
    public String toString() {
        return "HeartRateInterval" + new com.google.gson.Gson().toJson(this);
    }
}
