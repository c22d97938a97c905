/*
 * A pressure summary: start time, per-item readings in a list that starts empty, and the max, min,
 * average, easy, mid and total values.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.ArrayList;
import java.util.List;

public class Pressure {
    public long startTime;
    public List<ItemBean> itemBeanList=new ArrayList<>();
    public int maxPressure;
    public int minPressure;
    public int avgPressure;
    public int easyPressure;
    public int total;
    public int midPressure;
}
