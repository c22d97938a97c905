/*
 * Wraps an array as a wheel data source. Each element is shown by its toString and a null element
 * as an empty string, while an index outside the array, or any index when the array is null, gives
 * null. The maximum length is reported exactly as passed in.
 */
package com.vallelia.veryfitpro.customview.wheel;

/**
 * 数组数据源
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    /** 不限长度 */
    public static final int DEFAULT_LENGTH = -1;

    private T[] items;
    private int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    @Override
    public String getItem(int index) {
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        return items[index] == null ? "" : items[index].toString();
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
