/*
 * One heart-rate sample on a timeline: a time and a value, both ints, with plain accessors and a
 * readable toString.
 */
package com.vallelia.veryfitpro.common.bean;

import java.io.Serializable;

/**
 * Serializable, so samples can be written with Java serialization; both fields are primitives and
 * serialize as they are.
 */
public class TimeLineHeartRateItem implements Serializable {
    private int hrTime;
    private int hrValue;

    public int getHrTime() {
        return hrTime;
    }

    public void setHrTime(int hrTime) {
        this.hrTime = hrTime;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    @Override
    public String toString() {
        return "TimeLineHeartRateItem{" +
                "hrTime=" + hrTime +
                ", hrValue=" + hrValue +
                '}';
    }
}
