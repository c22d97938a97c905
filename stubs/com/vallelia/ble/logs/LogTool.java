/*
 * Stands in for com.vallelia.ble.logs.LogTool of the fitness band maker's SDK (log listener holder), which cannot be had.
 * Own code written from the app's calls only.
 */
package com.vallelia.ble.logs;

public class LogTool {
    public interface LogListener {
        void onLog(String log);
    }
}
