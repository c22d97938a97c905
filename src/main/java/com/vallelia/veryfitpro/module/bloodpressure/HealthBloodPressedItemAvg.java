/*
 * Holds one averaged blood pressure value: a diastolic and a systolic average for a date, plus a
 * numeric id. It has plain getters, setters and a toString. The averages are boxed Integer, so
 * they stay null when an instance is made with the empty constructor and never set. The trend
 * screen reads them through the getters to fill its max and min labels.
 */
package com.vallelia.veryfitpro.module.bloodpressure;

import java.util.Date;

public class HealthBloodPressedItemAvg{
    private long healthBloodPressedItemAvgId;
    /**
     * Boxed, so null means no value has been set.
     */
    private Integer dias_blood_avg;
    private Integer sys_blood_avg;
    private Date date;

    public HealthBloodPressedItemAvg() {
    }

    /**
     * Takes the diastolic average before the systolic one, the reverse of the order the screen
     * prints them in.
     */
    public HealthBloodPressedItemAvg(long healthBloodPressedItemAvgId, Integer dias_blood_avg, Integer sys_blood_avg, Date date) {
        this.healthBloodPressedItemAvgId = healthBloodPressedItemAvgId;
        this.dias_blood_avg = dias_blood_avg;
        this.sys_blood_avg = sys_blood_avg;
        this.date = date;
    }


    public long getHealthBloodPressedItemAvgId() {
        return healthBloodPressedItemAvgId;
    }

    public void setHealthBloodPressedItemAvgId(long healthBloodPressedItemAvgId) {
        this.healthBloodPressedItemAvgId = healthBloodPressedItemAvgId;
    }

    public Integer getDias_blood_avg() {
        return dias_blood_avg;
    }

    public void setDias_blood_avg(Integer dias_blood_avg) {
        this.dias_blood_avg = dias_blood_avg;
    }

    public Integer getSys_blood_avg() {
        return sys_blood_avg;
    }

    public void setSys_blood_avg(Integer sys_blood_avg) {
        this.sys_blood_avg = sys_blood_avg;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "HealthBloodPressedItemAvg{" +
                "healthBloodPressedItemAvgId=" + healthBloodPressedItemAvgId +
                ", dias_blood_avg=" + dias_blood_avg +
                ", sys_blood_avg=" + sys_blood_avg +
                ", date=" + date +
                '}';
    }
}
