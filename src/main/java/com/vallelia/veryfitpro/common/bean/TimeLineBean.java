package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * One row of the home timeline. type picks the row's view; date is the row's time in epoch
 * milliseconds, as text. Sorting puts the newest row first; a date that is not a number counts as
 * 0, so such rows go last.
 */
public class TimeLineBean implements Comparable<TimeLineBean>, Serializable {

    public int type;
    public String date;
    public String dateStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    private long dateMillis() {
        if (date == null) {
            return 0;
        }
        try {
            return Long.parseLong(date.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int compareTo(TimeLineBean other) {
        long mine = dateMillis();
        long theirs = other.dateMillis();
        return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
    }
}
