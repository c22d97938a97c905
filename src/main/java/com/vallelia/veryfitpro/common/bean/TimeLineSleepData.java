/*
 * Timeline entry for sleep: the stored sleep record and its items, a time label, and the duration
 * split into hour and minute; the constructor sets type 6.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleepItem;

import java.util.List;

public class TimeLineSleepData extends TimeLineBean {
    public ProHealthSleep healthSleep;
    public String timeStr;
    public int hour;
    public int minute;

    public List<ProHealthSleepItem> sleepItems;

    public TimeLineSleepData() {
        super();
        type = 6;
    }
}
