/*
 * A logging wrapper that, while a global switch is on, tags each message with the calling source
 * file's name and prefixes the caller's method name and line number. It reads these from frame 1
 * of a new Throwable's stack trace. The captured values sit in static fields between
 * getMethodNames() and createLog(), and every public logging method is synchronized on the class,
 * so one call's values are not overwritten by another call before they are printed. d() and d2()
 * write at info level.
 */
package com.vallelia.veryfitpro.util;

import android.util.Log;

public class DebugLog {

    /**
     * Default true; setLogSwitch(false) silences every logging method.
     */
    static boolean logSwitch = true; // 日志总开关

    /**
     * Scratch values shared by all calls; each is only valid inside one synchronized logging call.
     */
    static String className; // 类名
    static String methodName; // 方法名
    static int lineNumber; // 行数

    private DebugLog() {
    }

    public static void setLogSwitch(boolean logSwitch) {
        DebugLog.logSwitch = logSwitch;
    }

    /**
     * Determine whether to turn on debugging mode
     */
    public static boolean isDebuggable() {
        return logSwitch;
    }

    /**
     * Prefix the message with the caller's method name and line number
     *
     * @param log message
     */
    private static String createLog(String log) {

        // Result looks like "[onCreate:42]message".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(methodName);
        buffer.append(":");
        buffer.append(lineNumber);
        buffer.append("]");
        buffer.append(log);

        return buffer.toString();
    }

    private static void getMethodNames(StackTraceElement[] sElements) {

        // element 1 is the caller of the logging method
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();

    }

    private static void getMethodNames(StackTraceElement[] sElements, int index) {
        className = sElements[1].getFileName();
        methodName = sElements[1].getMethodName();
        lineNumber = sElements[1].getLineNumber();

    }

    /**
     * Synchronized so that capturing the caller's details and formatting the message happen as one
     * step.
     */
    public static synchronized void e(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.e(className, createLog(log));
        }

    }

    public static synchronized void i(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.i(className, createLog(log));
        }

    }

    public static synchronized void d(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            // Uses Log.i, so messages from d() appear at info level, not debug.
            Log.i(className, createLog(log));
        }

    }

    public static synchronized void d2(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace(), 1);
            Log.i(className, createLog(log));
        }

    }

    public static synchronized void v(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.v(className, createLog(log));
        }

    }

    public static synchronized void w(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.w(className, createLog(log));
        }

    }

    public static synchronized void wtf(String log) {
        if (isDebuggable()) {
            getMethodNames(new Throwable().getStackTrace());
            Log.wtf(className, createLog(log));
        }

    }

}
