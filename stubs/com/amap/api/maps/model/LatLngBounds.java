// Stand-in for the AMap map SDK's bounding box (com.amap.api.maps.model.LatLngBounds) and its
// builder, which grows the box around each point included.
package com.amap.api.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private double south = 90, west = 180, north = -90, east = -180;
        private boolean any;

        public Builder include(LatLng p) {
            south = Math.min(south, p.latitude);
            north = Math.max(north, p.latitude);
            west = Math.min(west, p.longitude);
            east = Math.max(east, p.longitude);
            any = true;
            return this;
        }

        /** Null while no point was included. */
        public LatLngBounds build() {
            return any ? new LatLngBounds(new LatLng(south, west), new LatLng(north, east)) : null;
        }
    }
}
