/*
 * Weight values for display: current and last weights, a unit, the current weight as text, a
 * min/max range, a unit code for the last weight and a default flag.
 */
package com.vallelia.veryfitpro.common.bean;

public class WeightBean {

    public float currentWeight;
    public String unit;
    public float lastWeight;
    public String currentWeightStr;
    public int minWeight;
    public int maxWeight;
    public int lastWeightUnit;
    public boolean isDefault;
}
