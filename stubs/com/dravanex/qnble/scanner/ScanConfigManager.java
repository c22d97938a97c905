// Stands in for the scale SDK's scan settings holder (com.dravanex.qnble.scanner.ScanConfigManager),
// which is not in the project.
package com.dravanex.qnble.scanner;

public class ScanConfigManager {

    private ScanConfigManager() {
    }

    private static class SingletonHolder {
        private static final ScanConfigManager instance = new ScanConfigManager();
    }

    public static ScanConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public void setConfig(ScanConfig config) {
    }
}
