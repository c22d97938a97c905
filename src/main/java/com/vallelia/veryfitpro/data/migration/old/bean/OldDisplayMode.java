/*
 * Plain holder that pairs a dId with a mode number from the old app. Fields are set through the
 * constructor or the setters and are returned unchanged.
 */
package com.vallelia.veryfitpro.data.migration.old.bean;

/**
 * Old app display mode of a device.
 */
public class OldDisplayMode {

    private long dId;
    /**
     * mode is public as well as having accessors, so code can change it without calling setMode.
     */
    public int mode;

    public OldDisplayMode() {
    }

    public OldDisplayMode(long dId, int mode) {
        this.dId = dId;
        this.mode = mode;
    }

    public long getDId() {
        return dId;
    }

    public void setDId(long dId) {
        this.dId = dId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

}
