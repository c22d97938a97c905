package com.vallelia.veryfitpro.common.blockmonitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.id.app.comm.lib.log.LogUtil;
import com.vallelia.veryfitpro.Constants;

/**
 * Watches main-thread messages for jank: startMonitor schedules, on its own thread, a dump of
 * the main thread's stack after BLOCK_TIME_MS; removeMonitor, called when the message finished,
 * cancels it. A message that runs longer therefore leaves its stack in the log
 * (Constants.BUG_PATH).
 */
public class LogMonitor {

    public static final long BLOCK_TIME_MS = 1000;

    private static volatile LogMonitor instance;

    private final Handler handler;

    private final Runnable dumpStack = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder("main thread blocked over " + BLOCK_TIME_MS + " ms:\n");
            for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append("    at ").append(element.toString()).append('\n');
            }
            LogUtil.dAndSave(sb.toString(), Constants.BUG_PATH);
        }
    };

    private LogMonitor() {
        HandlerThread thread = new HandlerThread("block-monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LogMonitor getInstance() {
        if (instance == null) {
            synchronized (LogMonitor.class) {
                if (instance == null) {
                    instance = new LogMonitor();
                }
            }
        }
        return instance;
    }

    public void startMonitor() {
        handler.removeCallbacks(dumpStack);
        handler.postDelayed(dumpStack, BLOCK_TIME_MS);
    }

    public void removeMonitor() {
        handler.removeCallbacks(dumpStack);
    }
}
