/*
 * Turns stored old-database times into Calendar objects, and logs with one tag to a
 * migrateOldDbData folder under LogUtil.LOG_PATH.
 */
package com.vallelia.veryfitpro.data.migration.handler;

import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.log.MouldLogUtil;

import java.util.Calendar;
import java.util.Date;

class OldDataMigrateUtils {

    private static final String LOG_TAG = "Migrate_Old_Db_Data";
    private static final String LOG_DIR_PATH = LogUtil.LOG_PATH + "/migrateOldDbData";

    /**
     * Takes seconds and multiplies them by 1000, so 1000 becomes 1000000 ms. A null or 0 time
     * returns null.
     */
    static Calendar getCalendarFromIOSDate(Long time) {
        if (time == null || time == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time * 1000));
        return calendar;
    }

    static Calendar getCalendarFromAndroidDate(Long time) {
        if (time == null || time == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Subtracts 1900 from the year after the conversion, so a time falling in year Y comes
        // back as year Y - 1900.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1900);
        return calendar;
    }

    static void logP(String text) {
        MouldLogUtil.p(LOG_DIR_PATH, LOG_TAG, text);
    }

    static void logE(String text) {
        MouldLogUtil.e(LOG_DIR_PATH, LOG_TAG, text);
    }
}
