/*
 * Carries live values for a sport session as display strings that start at zero, plus a signal
 * value, a progress percentage with its text, and the point of a distance marker.
 */
package com.vallelia.veryfitpro.common.bean;

public class SportRunningBean {
    public String duration = "0";
    public String heartRate = "0";
    public String calorie = "0";
    public String distance = "0";
    /**
     * Pace defaults to a minutes'seconds" form, so an idle screen shows 0'00".
     */
    public String pace = "0'00\"";
    //gps信号
    public int signalValue;
    public float percent;
    public String precentText;
    //里程点的位置
    public LatLngBean latLngBean;

    @Override
    public String toString() {
        // The text leaves out signalValue and latLngBean.
        return "SportRunningBean{" +
                "duration='" + duration + '\'' +
                ", heartRate='" + heartRate + '\'' +
                ", calorie='" + calorie + '\'' +
                ", distance='" + distance + '\'' +
                ", pace='" + pace + '\'' +
                ", percent=" + percent +
                ", precentText='" + precentText + '\'' +
                '}';
    }
}
