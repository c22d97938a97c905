/*
 * Holds one MUSIC_ONOFF row: a dId value and an on/off flag, filled by OldMusicSwitchDao through
 * either the constructor or the setters.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

public class OldMusicSwitch {
    private long dId;
    private boolean onOff;

    public OldMusicSwitch(long dId, boolean onOff) {
        this.dId = dId;
        this.onOff = onOff;
    }

    public OldMusicSwitch() {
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
