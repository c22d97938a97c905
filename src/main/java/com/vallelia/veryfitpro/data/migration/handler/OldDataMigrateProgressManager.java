/*
 * Tracks migration progress as a percentage of the row counts of the old database's tables, kept
 * in static fields shared by every caller. init must run first: it stores the listener, resets the
 * counters and adds up the row counts of the Android or iOS table list. Each oneChanged call then
 * counts one processed row and notifies the listener when the whole percentage changes. finished
 * drops the listener.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;

public class OldDataMigrateProgressManager {

    private static int lastProgress;
    private static IMigrateStateListener progressListener;
    private static long totalSize;
    private static long currentSize;

    public static void init(IMigrateStateListener progressListener, boolean isAndroidData, SQLiteDatabase db) {
        OldDataMigrateProgressManager.progressListener = progressListener;
        totalSize = 0;
        currentSize = 0;
        lastProgress = 0;
        calcTotalSize(db, isAndroidData);
    }

    public static void oneChanged() {
        currentSize++;
        // Integer division truncates the result. With totalSize 250, the fifth call gives 500 /
        // 250 = 2. A call that leaves the percentage unchanged notifies nothing, and values above
        // 100, which come when more rows are reported than were counted, are never sent.
        int curProgress = (int) (currentSize * 100 / totalSize);
        if (lastProgress != curProgress) {
            if (curProgress <= 100) {
                progressListener.onProgress(curProgress);
                lastProgress = curProgress;
            }
        }
    }

    public static void finished() {
        progressListener = null;
    }

    private static void calcTotalSize(SQLiteDatabase db, boolean isAndroidData) {
        if (isAndroidData) {
            calcTotalSizeFromAndroidData(db);
        } else {
            calcTotalSizeFromIosData(db);
        }
    }

    /**
     * These are the same tables the Android handler reads, except BASIC_INFOS, which is not
     * counted.
     */
    private static void calcTotalSizeFromAndroidData(SQLiteDatabase db) {
        String[] tableNames = new String[]{
                "HEALTH_SPORT",
                "HEALTH_SPORT_ITEM",
                "HEALTH_SLEEP",
                "HEALTH_SLEEP_ITEM",
                "HEALTH_HEART_RATE",
                "HEALTH_HEART_RATE_ITEM",
                "HEALTH_BLOOD_PRESSED",
                "HEALTH_BLOOD_PRESSED_ITEM",
                "ACTIVITY_DATA",
                "HEALTH_GPS",
                "HEALTH_GPS_ITEM",
                "GOAL_SETTING",
                "ADDWEIGHTDADA",
                "latLng"
        };
        for (String tableName : tableNames) {
            int count = getCount(db, tableName);
            totalSize += count;
        }
    }

    private static void calcTotalSizeFromIosData(SQLiteDatabase db) {
        String[] tableNames = new String[]{
                "HEALTH_SPORT",
                "HEALTH_SPORT_ITEM",
                "HEALTH_SLEEP",
                "HEALTH_SLEEP_ITEM",
                "HEALTH_HEART_RATE",
                "HEALTH_HEART_RATE_ITEM",
                "t_active_data",
                "t_and_weight_data"
        };
        for (String tableName : tableNames) {
            int count = getCount(db, tableName);
            totalSize += count;
        }
    }

    /**
     * The table name is concatenated into the SQL, so only the constant names above are passed in.
     * A count of zero or below also yields 0, and the cursor is closed on every path.
     */
    private static int getCount(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) as c from " + tableName, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return count;
                }
            }
        } catch (Exception e) {
            // missing table or query error counts as zero
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
