/*
 * Detail data for pressure readings. The Pressure summary and the label list start out non-null.
 * The HealthPressureItem list, the integer list and the min, max, easy and mid text values stay
 * null until they are assigned, while avgPressure is a plain int.
 */
package com.vallelia.veryfitpro.common.bean;

import com.vallelia.ble.data.manage.database.HealthPressureItem;

import java.util.ArrayList;
import java.util.List;

public class DetailPressureBean {
    public Pressure pressure=new Pressure();
    public List<String> xLables=new ArrayList<>();
    public String date;

    public List<HealthPressureItem> items;
    public List<Integer> integers;
    public String minPressure;
    public String maxPressure;
    public String easyPressure;
    public String midPressure;
    public int avgPressure;
}
