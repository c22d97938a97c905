/*
 * Watches for slow main-thread work through the main Looper's message logging. The Looper prints a
 * ">>>>> Dispatching" line before each message and a "<<<<< Finished" line after it. These start
 * and stop LogMonitor, so the monitor spans exactly one message's handling. Any printer already
 * set is replaced.
 */
package com.vallelia.veryfitpro.common.blockmonitor;

import android.os.Looper;
import android.util.Printer;

public class BlockDetectByPrinter {

    public static void start(){
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private static final String START = ">>>>> Dispatching";
            private static final String END = "<<<<< Finished";
            @Override
            public void println(String x) {
                if (x.startsWith(START)){
                    LogMonitor.getInstance().startMonitor();
                }
                if (x.startsWith(END)){
                    LogMonitor.getInstance().removeMonitor();
                }
            }
        });
    }
}
