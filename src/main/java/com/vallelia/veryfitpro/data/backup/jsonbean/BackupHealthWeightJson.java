/*
 * Gson row of health_weight_data.json: one weigh-in time with current and last weight and their
 * units, and no device MAC.
 */
package com.vallelia.veryfitpro.data.backup.jsonbean;

public class BackupHealthWeightJson {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public float current_weight;
    public int current_weight_unit;
    public float last_weight;
    public int last_weight_unit;

}
