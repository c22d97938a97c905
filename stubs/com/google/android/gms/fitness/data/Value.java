// Stands in for Google Fit's field value (com.google.android.gms.fitness).
package com.google.android.gms.fitness.data;

public class Value {
    private Number value;

    public void setInt(int v) {
        value = v;
    }

    public void setFloat(float v) {
        value = v;
    }

    /**
     * Here any stored number is truncated to int, and an unset value gives 0; Google Fit throws
     * when the value is not in int format.
     */
    public int asInt() {
        return value == null ? 0 : value.intValue();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
