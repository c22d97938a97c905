/*
 * Stands in for com.vallelia.ble.data.manage.database.HealthHeartRateSecondItem of the fitness band maker's SDK (a heart rate record), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.data.manage.database;

public class HealthHeartRateSecondItem {
    public int offset;
    public int heartRateVal;
}
