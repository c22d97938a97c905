/*
 * Timeline entry for weight: current, last and target values as numbers and as text, the unit, a
 * resource id and rows of string maps; the constructor sets type 3.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TimeLineWeightData extends TimeLineBean {


    public String time;
    public float curWeightValue;
    public String weightUnit;
    public float lastWeightValue;
    public float targetValue;
    public String lastWeightStr;//最新的体重
    public String targetStr;//体重目标

    public int resourceId;
    /**
     * Starts as an empty raw ArrayList, so adding rows needs no null check.
     */
    public List<Map<String,String>> arrayList = new ArrayList();






    public TimeLineWeightData() {
        super();
        type = 3;
    }

    @Override
    public String toString() {
        // resourceId is printed but arrayList is not, so the logged text won't show the rows.
        return "TimeLineWeightData{" +
                "time='" + time + '\'' +
                ", curWeightValue=" + curWeightValue +
                ", weightUnit='" + weightUnit + '\'' +
                ", lastWeightValue=" + lastWeightValue +
                ", targetValue=" + targetValue +
                ", lastWeightStr='" + lastWeightStr + '\'' +
                ", targetStr='" + targetStr + '\'' +
                ", resourceId=" + resourceId +
                '}';
    }
}
