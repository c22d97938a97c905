// Stands in for Google Fit's data source (com.google.android.gms.fitness).
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    public static final int TYPE_RAW = 0;

    private final DataType dataType;

    private DataSource(Builder b) {
        dataType = b.dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public static class Builder {
        private DataType dataType;

        /** The stand-in keeps no package name: nothing reads it. */
        public Builder setAppPackageName(Context context) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** The stand-in keeps no stream name: nothing reads it. */
        public Builder setStreamName(String streamName) {
            return this;
        }

        /** The stand-in keeps no source type: nothing reads it. */
        public Builder setType(int type) {
            return this;
        }

        public DataSource build() {
            if (dataType == null) {
                throw new IllegalStateException("Must set data type");
            }
            return new DataSource(this);
        }
    }
}
