/*
 * Holds the do-not-disturb switch as a boolean and the window as start and end hour and minute.
 * The static toNotDisturbPara converts it to the band protocol's NotDisturbPara. That conversion
 * is the only place the boolean becomes the band's numeric switch value.
 */
package com.vallelia.veryfitpro.data.database.bean;

import com.vallelia.ble.protocol.model.NotDisturbPara;

/**
 * The do-not-disturb window as the screens edit it; toNotDisturbPara gives the band's form.
 */
public class ProDoNotDisturb {

    /**
     * The band's switch values: 0xAA on, 0x55 off.
     */
    private static final int SWITCH_ON = 0xAA;
    private static final int SWITCH_OFF = 0x55;

    /**
     * Kept as a boolean here; only toNotDisturbPara maps it to SWITCH_ON or SWITCH_OFF, and it
     * carries the same spelling as the NotDisturbPara field it feeds.
     */
    private boolean onOFf;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;

    public static NotDisturbPara toNotDisturbPara(ProDoNotDisturb proDoNotDisturb) {
        // Hours and minutes are copied unchanged with no range check, so a window of 22:00 to 7:00
        // passes through as startHour 22, endHour 7. A null argument throws NullPointerException
        // on the first field read.
        NotDisturbPara para = new NotDisturbPara();
        para.onOFf = proDoNotDisturb.onOFf ? SWITCH_ON : SWITCH_OFF;
        para.startHour = proDoNotDisturb.startHour;
        para.startMinute = proDoNotDisturb.startMinute;
        para.endHour = proDoNotDisturb.endHour;
        para.endMinute = proDoNotDisturb.endMinute;
        return para;
    }

    public boolean getOnOFf() {
        return onOFf;
    }

    public void setOnOFf(boolean onOFf) {
        this.onOFf = onOFf;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    @Override
    public String toString() {
        return "ProDoNotDisturb{onOFf=" + onOFf + ", startHour=" + startHour + ", startMinute=" + startMinute
                + ", endHour=" + endHour + ", endMinute=" + endMinute + "}";
    }
}
