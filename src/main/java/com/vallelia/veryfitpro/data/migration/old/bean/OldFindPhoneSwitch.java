/*
 * Plain data holder pairing a dId with a boolean switch state, stored by OldFindPhoneSwitchDao as
 * one row of FIND_PHONE_ON_OFF.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldFindPhoneSwitch {
    private long dId;
    private boolean onOff;


    public OldFindPhoneSwitch(long dId, boolean onOff) {
        this.dId = dId;
        this.onOff = onOff;
    }

    /**
     * The empty constructor leaves onOff false.
     */
    public OldFindPhoneSwitch() {
    }


    public long getDId() {
        return this.dId;
    }


    public void setDId(long dId) {
        this.dId = dId;
    }

    public boolean getOnOff() {
        return this.onOff;
    }

    public void setOnOff(boolean onOff) {
        this.onOff = onOff;
    }

}
