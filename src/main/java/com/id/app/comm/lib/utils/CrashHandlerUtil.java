/*
 * A single handler that init installs as the default uncaught-exception handler, remembering the
 * handler that was in place before. On a crash, uncaughtException builds a report (time, thread
 * name, version name, phone brand, model and SDK level, stack trace), logs it, writes it under the
 * folder given to setCrashDir, and then passes the same exception on. setCrashDir may be called
 * before or after init; until it is set, reports go only to the log.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file "crash-yyyy-MM-dd-HH-mm-ss-SSS.txt" in the crash
 * folder (with the app version and phone), then hands the exception to the handler that was
 * installed before. It never ends the process itself.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlerUtil";
    /**
     * The constructor is private, so getInstance always returns this one object, and that is what
     * lets init's check against the current default handler spot an earlier install.
     */
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private String mCrashDir;

    private CrashHandlerUtil() {
    }

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this handler for all threads; calling it again keeps the first previous handler.
     */
    public void init(Context context) {
        // The handler lives for the whole process, so it keeps the application context when there
        // is one rather than the given context.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Without this check, a second init would record this handler as its own previous one, and
        // uncaughtException would then call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setCrashDir(String crashDir) {
        mCrashDir = crashDir;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        // When no handler was installed before init, the exception goes no further than the log
        // and the crash file.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Writes the crash file; returns it, or null when it could not be written.
     */
    private File saveCrashInfo(Thread thread, Throwable ex) {
        // The stack trace is printed into a string, and flush makes sure all of it is there before
        // it is appended.
        StringWriter stack = new StringWriter();
        PrintWriter pw = new PrintWriter(stack);
        ex.printStackTrace(pw);
        pw.flush();
        // One Date serves both the report's time line and the file name, so the two match.
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
        sb.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
        // The version name is only looked up once init has set the context.
        sb.append("versionName=").append(mContext == null ? "" : AppUtil.getVersionName(mContext)).append('\n');
        sb.append("brand=").append(Build.BRAND).append(", model=").append(Build.MODEL)
                .append(", sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append(stack);
        Log.e(TAG, sb.toString());
        // Before setCrashDir is called, the report stays in the log only.
        if (mCrashDir == null) {
            return null;
        }
        File dir = new File(mCrashDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Milliseconds in the name keep crashes in the same second in separate files.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(now) + ".txt");
        Writer writer = null;
        try {
            // UTF-8 is named explicitly so the file does not depend on the platform's default
            // charset.
            writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            writer.write(sb.toString());
            return file;
        } catch (Exception e) {
            // Catching every Exception keeps a failed write from throwing out of the handler,
            // which would stop uncaughtException before it reaches the earlier handler.
            Log.e(TAG, "writing the crash file failed", e);
            return null;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
