/*
 * A blood oxygen summary: start time, a single value, per-item readings in a list that starts
 * empty, and the maximum, average and minimum.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class BloodOxygen {
    public long startTime;
    public int value;
    public List<ItemBean> itemBeanList=new ArrayList<>();
    public int maxBloodOxygen;
    public int avgBloodOxygen;
    public int minBloodOxygen;
}
