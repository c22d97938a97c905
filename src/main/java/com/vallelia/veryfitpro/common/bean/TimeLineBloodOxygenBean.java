/*
 * Timeline entry for blood oxygen; the constructor tags it with type 8, which keeps it apart from
 * the other timeline kinds using 1, 2, 3, 6, 7 and 9.
 */
package com.vallelia.veryfitpro.common.bean;

public class TimeLineBloodOxygenBean extends TimeLineBean{

    public BloodOxygen bloodOxygen;
    public String startTimeStr;
    public String endTimeStr;

    public TimeLineBloodOxygenBean(){
        super();
        setType(8);
    }
}
