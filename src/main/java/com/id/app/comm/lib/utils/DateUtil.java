package com.id.app.comm.lib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations. Months are 1-based (1 = January) in every int here.
 */
public class DateUtil {

    /**
     * Date and time, e.g. "2026-12-17 08:05:30"; getLongFromDateStr reads it back.
     */
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Day only, e.g. "2026-12-17".
     */
    public static final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Formats the date; the formatter is used by one thread at a time.
     */
    public static String format(SimpleDateFormat format, Date date) {
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * Midnight of the day (month 1-based).
     */
    public static Date getDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 0, 0, 0);
        return c.getTime();
    }

    /**
     * Today at the given hour, minute and second.
     */
    public static Date getDateByHMS(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * {year, month (1-based), day} of today.
     */
    public static int[] todayYearMonthDay() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDay() {
        return format(simpleDateFormat2, new Date());
    }

    public static int getTodayHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getTodayMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Whole calendar days from the first date's day to the second's (today minus yesterday is
     * 1), counted on local midnights so daylight-saving changes do not shift it.
     */
    public static int daysBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        long dayA = Date.UTC(a.get(Calendar.YEAR) - 1900, a.get(Calendar.MONTH), a.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        long dayB = Date.UTC(b.get(Calendar.YEAR) - 1900, b.get(Calendar.MONTH), b.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (int) ((dayB - dayA) / (24L * 60 * 60 * 1000));
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text (simpleDateFormat); 0 when it does not parse.
     */
    public static long getLongFromDateStr(String date) {
        if (date == null) {
            return 0;
        }
        try {
            synchronized (simpleDateFormat) {
                return simpleDateFormat.parse(date).getTime();
            }
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Seconds as "HH:mm:ss": 3725 gives "01:02:05".
     */
    public static String computeTimeHMS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * A pace in seconds as minutes and seconds: 330 gives "05'30\"".
     */
    public static String computeTimeMS(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d'%02d\"", seconds / 60, seconds % 60);
    }

    /**
     * A pace given as decimal minutes (e.g. "5.50", as the sport screens make it) as minutes and
     * seconds: "5.50" gives "05'30\"". Text that is not a number gives "00'00\"".
     */
    public static String computeTimePace(String minutes) {
        float value;
        try {
            value = Float.parseFloat(minutes.trim().replace(',', '.'));
        } catch (Exception e) {
            value = 0;
        }
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            value = 0;
        }
        return computeTimeMS(Math.round(value * 60));
    }
}
