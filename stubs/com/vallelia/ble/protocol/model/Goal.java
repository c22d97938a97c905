/*
 * Stands in for com.vallelia.ble.protocol.model.Goal of the fitness band maker's SDK (goal setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class Goal {
    public int sport_step;
    public int sleep_time;

    @Override
    public String toString() {
        return "Goal" + new com.google.gson.Gson().toJson(this);
    }
}
