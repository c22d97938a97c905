/*
 * Timeline entry for pressure readings: maximum, minimum and average as text, plus the item list
 * from the BLE database.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.ble.data.manage.database.HealthPressureItem;

import java.util.List;

public class TimeLinePressureBean extends TimeLineBean{

    public Pressure pressure;
    public String maxPressure;
    public String minPressure;
    public String avgPressure;
    public List<HealthPressureItem> items;

    public TimeLinePressureBean(){
        super();
        // The Pressure object is created up front so callers can fill it without a null check;
        // type 9 then marks this entry kind.
        pressure = new Pressure();
        setType(9);
    }

}
