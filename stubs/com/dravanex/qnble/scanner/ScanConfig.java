// Stands in for the scale SDK's scan settings (com.dravanex.qnble.scanner.ScanConfig), which are
// not in the project: the RSSI floor below which the scan service drops advertisements.
package com.dravanex.qnble.scanner;

public class ScanConfig {

    private final int minRssi;

    private ScanConfig(Builder builder) {
        this.minRssi = builder.minRssi;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getMinRssi() {
        return minRssi;
    }

    public static class Builder {
        private int minRssi = -100;

        public Builder minRssi(int minRssi) {
            this.minRssi = minRssi;
            return this;
        }

        public ScanConfig build() {
            return new ScanConfig(this);
        }
    }
}
