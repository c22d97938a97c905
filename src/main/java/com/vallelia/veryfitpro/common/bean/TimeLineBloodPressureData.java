/*
 * Timeline entry for blood pressure with a time, highest, lowest and latest readings as text plus
 * the reading list; the constructor sets type 7.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class TimeLineBloodPressureData extends TimeLineBean {

    public String time;

    public String max;
    public String min;
    public String lastest;

    public List<BloodDataBean> newBloodpressureDatas;

    public TimeLineBloodPressureData() {
        super();
        type = 7;
    }



}
