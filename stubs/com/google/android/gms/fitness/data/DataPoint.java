// Stands in for Google Fit's data point (com.google.android.gms.fitness): a value per field of its
// data type.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource dataSource;
    private final Map<Field, Value> values = new LinkedHashMap<>();

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field f : dataSource.getDataType().getFields()) {
            values.put(f, new Value());
        }
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    /** The stand-in keeps no time interval: nothing reads it. */
    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        return this;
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
