/*
 * Static date and database helpers. They build Date and epoch-millisecond values from one-based
 * year, month and day fields in the default time zone. They find the first and last day of a week
 * a given number of weeks back. They also check sqlite_master for a table, read the last connected
 * device's address and compare the day of month.
 */
package com.vallelia.veryfitpro.data.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vallelia.ble.LocalDataManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ProDbUtils {

    public static Date getDate(int year, int month, int day) {
        return getDate(year, month, day, 0, 0, 0);
    }

    public static Date getDate(int year, int month, int day, int hour, int min, int sec) {
        // Callers pass a 1-based month and Calendar expects a 0-based one, hence --month, so
        // getDate(2020, 3, 5) gives 5 March. The calendar is lenient, so day 32 rolls into the
        // next month.
        return new GregorianCalendar(year, --month, day, hour, min, sec).getTime();
    }

    public static long dateToStamp(int year, int month, int day, int hour, int min, int sec) {
        Date dateTime = getDate(year, month, day, hour, min, sec);
        return dateTime != null ? dateTime.getTime() : 0;
    }

    public static long getStartDateToStamp(int year, int month, int day) {
        return dateToStamp(year, month, day, 0, 0, 0);
    }

    public static long getEndDateToStamp(int year, int month, int day) {
        // The stamp is 23:59:59.000, the start of the last second, not that second's final
        // millisecond.
        return dateToStamp(year, month, day, 23, 59, 59);
    }

    public static Date getStartDate(int year, int month, int day) {
        return getDate(year, month, day, 0, 0, 0);
    }

    public static Date getEndDate(int year, int month, int day) {
        return getDate(year, month, day, 23, 59, 59);
    }

    public static Date getWeekStartDate(int weekAgo, int firstDayForWeek) {
        // The sign is dropped, so -2 and 2 both mean two weeks back.
        weekAgo = Math.abs(weekAgo);
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday, so after subtracting 1, Sunday is 0, and
        // firstDayForWeek uses that same numbering. Example: Wednesday (4 - 1 = 3) with
        // firstDayForWeek 1 gives 2.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1 - firstDayForWeek;

        // A positive value means going back that many days to the week's first day. A negative one
        // means today is numbered before that first day, so the code goes back weekIndex + 7 days.
        // Example: Sunday (0) with Monday (1) as the start gives -1, which becomes -6, landing on
        // the previous Monday.
        if (weekIndex > 0) {
            weekIndex = -(weekIndex);
        } else if (weekIndex == 0) {
            weekIndex = 0;
        } else {
            weekIndex = -(weekIndex + 7);
        }

        // Each week ago moves a further 7 days back.
        calendar.add(Calendar.DAY_OF_MONTH, weekIndex - (weekAgo * 7));

        // Month + 1 turns Calendar's 0-based month into the 1-based month that getDayStartDate
        // expects.
        return getDayStartDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static Date getWeekEndDate(int weekAgo, int firstDayForWeek) {
        weekAgo = Math.abs(weekAgo);
        Calendar calendar = Calendar.getInstance();
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1 - firstDayForWeek;

        if (weekIndex > 0) {
            weekIndex = -(weekIndex);
        } else if (weekIndex == 0) {
            weekIndex = 0;
        } else {
            weekIndex = -(weekIndex + 7);
        }

        calendar.add(Calendar.DAY_OF_MONTH, weekIndex - (weekAgo * 7));
        // The week's last day is six days after its first day.
        calendar.add(Calendar.DAY_OF_MONTH, 6);

        return getDayEndDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static Date getDayStartDate(int year, int month, int day) {
        // The date goes through a formatted string and is parsed in the default time zone, and
        // null comes back if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(getDateStr(year, month, day, true));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date getDayEndDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return sdf.parse(getDateStr(year, month, day, false));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDateStr(int year, int month, int day, boolean isBegin) {
        if (isBegin) {
            // Pads the year to four digits and the month and day to two, e.g. (2021, 3, 7, true)
            // gives "2021-03-07 00:00:00".
            return String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + " 00:00:00";
        } else {
            return String.format("%04d", year) + "-" + String.format("%02d", month) + "-" + String.format("%02d", day) + " 23:59:59";
        }
    }


    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        if (tableName == null) {
            return false;
        }
        long count = 0;
        Cursor cursor = null;
        try {
            // Counts only entries of type table with exactly the trimmed name, bound as a
            // parameter, so views and indexes never match.
            String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // query failure is treated as "table does not exist"
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static String getConnectedDeviceMacAddress() {
        return LocalDataManager.getLastConnectedDeviceInfo().mDeviceAddress;
    }

    /**
     * Only the day of month is compared, so 5 matches the 5th of any month and year.
     */
    public static boolean isToday(int day) {
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        return currentDay == day;
    }
}
