// Stands in for Google Fit's data set (com.google.android.gms.fitness).
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    /**
     * Only the data type is checked here; Google Fit also rejects a point from another source or
     * without its timestamp set.
     */
    public void add(DataPoint point) {
        if (point.getDataType() != dataSource.getDataType()) {
            throw new IllegalArgumentException("data point of another type");
        }
        points.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(points);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }
}
