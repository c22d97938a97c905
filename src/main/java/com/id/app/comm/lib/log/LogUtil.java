package com.id.app.comm.lib.log;

import android.util.Log;

import com.id.app.comm.lib.utils.LogPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat output, and log files under the LogPath folders: dAndSave appends the line to
 * "&lt;dir&gt;/yyyy-MM-dd.txt", one file per day and folder.
 */
public class LogUtil implements LogPath {

    public static final String TAG = "IDO_LOG";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs the message and appends it, with the time, to today's file in dir.
     */
    public static void dAndSave(String msg, String dir) {
        d(msg);
        save(dir, msg);
    }

    /**
     * Appends "yyyy-MM-dd HH:mm:ss.SSS text" to dir/yyyy-MM-dd.txt; true when written.
     */
    static synchronized boolean save(String dir, String text) {
        if (dir == null) {
            return false;
        }
        Date now = new Date();
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".txt");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " " + text + "\n");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save log failed: " + e);
            return false;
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
