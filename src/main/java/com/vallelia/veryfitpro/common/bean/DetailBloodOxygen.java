/*
 * Detail data for blood oxygen: start, end and date text, x-axis labels in a list that starts
 * empty, and a BloodOxygen summary that stays null until set.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class DetailBloodOxygen {
    public String startTimeStr;
    public String endTimeStr;
    public String date;
    public List<String> xLabel=new ArrayList<>();
    public BloodOxygen bloodOxygen;
}
