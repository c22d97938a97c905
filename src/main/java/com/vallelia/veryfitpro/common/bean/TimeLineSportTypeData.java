/*
 * Base timeline entry for a sport activity, pairing a stored activity record with its heart-rate
 * samples and flags for track and heart-rate availability.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;

import java.util.List;

public class TimeLineSportTypeData extends TimeLineBean {

    /**
     * Protected so subclasses can read it directly, as the run entry's toString does.
     */
    protected ProHealthActivity sportData;
    protected List<TimeLineHeartRateItem> values;
    public boolean hasLatLng;
    public boolean hasHeartRate;



    public TimeLineSportTypeData() {
        // Type 1 is the default; subclasses overwrite it after this constructor runs.
        type = 1;
    }

    public ProHealthActivity getSportData() {
        return sportData;
    }

    public void setSportData(ProHealthActivity sportData) {
        this.sportData = sportData;
    }

    public List<TimeLineHeartRateItem> getValues() {
        return values;
    }

    public void setValues(List<TimeLineHeartRateItem> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Only sportData and values appear; the flags and inherited fields are left out.
        return "TimeLineSportTypeData{" +
                "sportData=" + sportData +
                ", values=" + values +
                '}';
    }
}
