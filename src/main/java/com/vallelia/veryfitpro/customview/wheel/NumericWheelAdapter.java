/*
 * Produces consecutive integers as wheel items, with index 0 showing minValue, optionally
 * formatted with String.format.
 */
package com.vallelia.veryfitpro.customview.wheel;

/**
 * 数字数据源, 从 minValue 到 maxValue (含)
 */
public class NumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;
    /** String.format 的格式, 如 "%02d"; null 时原样显示 */
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public String getItem(int index) {
        // Example: min 5 and max 10 give 6 items, and index 2 shows 7; with "%02d", index 0 shows
        // "05".
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // A max below min gives an empty wheel rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public int getMaximumLength() {
        // Length of the larger magnitude plus one for a minus sign: the range -12..5 gives 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
