// Stands in for the scale SDK's scan settings (com.dravanex.qnble.scanner.ScanConfig), which are
// not in the project: the app builds them with no setting.
package com.dravanex.qnble.scanner;

public class ScanConfig {

    private ScanConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        public ScanConfig build() {
            return new ScanConfig();
        }
    }
}
