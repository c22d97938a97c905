/*
 * Stands in for com.vallelia.ble.protocol.model.CalorieAndDistanceGoal of the fitness band maker's SDK (calorie and distance goal), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

public class CalorieAndDistanceGoal {
    public int calorie;
    public int distance;
}
