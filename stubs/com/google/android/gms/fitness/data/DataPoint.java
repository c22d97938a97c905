// Stands in for Google Fit's data point (com.google.android.gms.fitness): a time interval and a
// value per field of its data type.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field f : dataSource.getDataType().getFields()) {
            values.put(f, new Value(f.getFormat()));
        }
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startNanos = unit.toNanos(start);
        endNanos = unit.toNanos(end);
        return this;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        Value v = values.get(field);
        if (v == null) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        return v;
    }

    public DataPoint setIntValues(int... v) {
        int i = 0;
        for (Value value : values.values()) {
            if (i < v.length) {
                value.setInt(v[i++]);
            }
        }
        return this;
    }

    public DataPoint setFloatValues(float... v) {
        int i = 0;
        for (Value value : values.values()) {
            if (i < v.length) {
                value.setFloat(v[i++]);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return "DataPoint{" + getDataType().getName() + " " + values + "}";
    }
}
