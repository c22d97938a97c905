// Stands in for Google Fit's permission set (com.google.android.gms.fitness).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.HashSet;
import java.util.Set;

public class FitnessOptions {
    /**
     * ACCESS_READ, which is 0 in Google Fit, is missing here.
     */
    public static final int ACCESS_WRITE = 1;

    private final Set<String> permissions;

    private FitnessOptions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Each as "dataTypeName:access". */
    public Set<String> permissions() {
        return new HashSet<>(permissions);
    }

    public static String permission(DataType type, int access) {
        return type.getName() + ":" + access;
    }

    public static class Builder {
        private final Set<String> permissions = new HashSet<>();

        public Builder addDataType(DataType type, int access) {
            permissions.add(permission(type, access));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(permissions);
        }
    }
}
