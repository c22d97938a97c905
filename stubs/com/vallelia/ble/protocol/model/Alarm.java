/*
 * Stands in for com.vallelia.ble.protocol.model.Alarm of the fitness band maker's SDK (an alarm setting), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.protocol.model;

import java.io.Serializable;

public class Alarm implements Serializable {
    private int alarmId;
    private int alarmHour;
    private int alarmMinute;
    private int alarmType;
    private int alarmStatus;
    private int alarmSnoozeDuration;
    private boolean on_off;
    private boolean[] weekRepeat;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    public void setAlarmSnoozeDuration(int alarmSnoozeDuration) {
        this.alarmSnoozeDuration = alarmSnoozeDuration;
    }

    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }

    public boolean[] getWeekRepeat() {
        return weekRepeat;
    }

    public void setWeekRepeat(boolean[] weekRepeat) {
        this.weekRepeat = weekRepeat;
    }

    @Override
    public String toString() {
        return "Alarm" + new com.google.gson.Gson().toJson(this);
    }
}
