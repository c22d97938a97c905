package com.id.app.comm.lib.utils;

import android.content.Context;
import android.text.format.Time;

import com.id.app.comm.lib.IdoApp;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dates, weeks and the 12/24-hour clock. Months are 1-based (1 = January) in every int here.
 * Week ranges start on the day the user chose (key "WEEK_START_INDEX", the row of the week-start
 * list: 0 Saturday, 1 Sunday (the default), any other Monday), as the charts' queries do.
 */
public class TimeUtil {

    /**
     * The week-start row written by the week-start screen.
     */
    private static final String WEEK_START_INDEX = "WEEK_START_INDEX";

    // ---- 12/24 hours ----

    /**
     * The app's clock mode with the app context: see is24Hour(Context).
     */
    public static boolean is24Hour() {
        return is24Hour(null);
    }

    /**
     * The app's clock mode: time mode 1 is 24-hour and 2 is 12-hour; 0 (the default) follows the
     * phone. A null context uses the app context.
     */
    public static boolean is24Hour(Context context) {
        int timeMode = AppSharedPreferencesUtils.getInstance().getTimemode();
        if (timeMode == 1) {
            return true;
        }
        if (timeMode == 2) {
            return false;
        }
        return is24HourFormat(context);
    }

    /**
     * The phone's own 12/24-hour setting; a null context uses the app context, and with no
     * context at all the answer is 24-hour.
     */
    public static boolean is24HourFormat(Context context) {
        Context c = context != null ? context : IdoApp.getAppContext();
        if (c == null) {
            return true;
        }
        return android.text.format.DateFormat.is24HourFormat(c);
    }

    public static boolean isAM(int hour) {
        return hour < 12;
    }

    /**
     * 0..23 to the 12-hour clock 1..12: 0 is 12 (am), 13 is 1 (pm).
     */
    public static int format24To12(int hour) {
        int h = hour % 12;
        return h == 0 ? 12 : h;
    }

    /**
     * 1..12 on the 12-hour clock to 0..23: 12 am is 0, 12 pm is 12, 3 pm is 15.
     */
    public static int format12To24(int hour, boolean isAm) {
        int h = hour % 12;
        return isAm ? h : h + 12;
    }

    /**
     * "HH:mm" on the 24-hour clock; "hh:mm am" on the 12-hour clock, with amOrPm[0] before noon
     * and amOrPm[1] after it.
     */
    public static String timeFormatter(int hour, int min, boolean is24, String[] amOrPm) {
        return format(hour, min, -1, is24, amOrPm, true);
    }

    /**
     * Minutes of the day (wrapping at 24 hours) as for timeFormatter(hour, min, ...), with the
     * am/pm label.
     */
    public static String timeFormatter(int minutes, boolean is24, String[] amOrPm) {
        return timeFormatter(minutes, is24, amOrPm, true);
    }

    /**
     * Minutes of the day; on the 12-hour clock the am/pm label is added only when showUnit is set.
     */
    public static String timeFormatter(int minutes, boolean is24, String[] amOrPm, boolean showUnit) {
        int m = wrapDay(minutes);
        return format(m / 60, m % 60, -1, is24, amOrPm, showUnit);
    }

    /**
     * The first or last label of a time axis (isStart tells which): the same text as
     * timeFormatter(minutes, is24, amOrPm, showUnit).
     */
    public static String timeFormatter(int minutes, boolean is24, String[] amOrPm, boolean showUnit, boolean isStart) {
        return timeFormatter(minutes, is24, amOrPm, showUnit);
    }

    /**
     * Minutes of the day and seconds: "HH:mm:ss", or "hh:mm:ss am" on the 12-hour clock (label
     * when showUnit is set).
     */
    public static String timeFormatter(int minutes, int seconds, boolean is24, String[] amOrPm, boolean showUnit) {
        int m = wrapDay(minutes);
        return format(m / 60, m % 60, seconds, is24, amOrPm, showUnit);
    }

    /**
     * A time-line label: minutes past midnight wrap into the next day (1500 is 01:00).
     */
    public static String timeFormatterForTimeAxis(int minutes, boolean is24, String[] amOrPm, boolean showUnit) {
        return timeFormatter(minutes, is24, amOrPm, showUnit);
    }

    private static int wrapDay(int minutes) {
        int m = minutes % (24 * 60);
        return m < 0 ? m + 24 * 60 : m;
    }

    private static String format(int hour, int min, int sec, boolean is24, String[] amOrPm, boolean showUnit) {
        int h = is24 ? hour : format24To12(hour);
        String time = String.format(Locale.US, "%02d:%02d", h, min);
        if (sec >= 0) {
            time += String.format(Locale.US, ":%02d", sec);
        }
        if (!is24 && showUnit && amOrPm != null && amOrPm.length >= 2) {
            time += " " + (isAM(hour) ? amOrPm[0] : amOrPm[1]);
        }
        return time;
    }

    /**
     * Formats a timestamp with a SimpleDateFormat pattern.
     */
    public static String timeStamp2Date(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A timestamp kept as text ("1734400000000", as the time-line beans keep their date);
     * text that is not a number reads as 0 (the epoch).
     */
    public static String timeStamp2Date(String millis, String format) {
        long value;
        try {
            value = Long.parseLong(millis == null ? "" : millis.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        return timeStamp2Date(value, format);
    }

    /**
     * As timeStamp2Date(millis, format) on the 24-hour clock. On the 12-hour clock the hours
     * ("HH") are shown 01..12 and the am/pm label of amOrPm is added at the end.
     */
    public static String timeStamp2Date(long millis, String format, boolean is24, String[] amOrPm) {
        if (is24 || !format.contains("H")) {
            return timeStamp2Date(millis, format);
        }
        String text = timeStamp2Date(millis, format.replace('H', 'h'));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        if (amOrPm != null && amOrPm.length >= 2) {
            text += " " + (c.get(Calendar.AM_PM) == Calendar.AM ? amOrPm[0] : amOrPm[1]);
        }
        return text;
    }

    // ---- today ----

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentYear() {
        return getYear();
    }

    public static int getCurrentMonth() {
        return getMonth();
    }

    /**
     * {year, month (1-based), day} of today.
     */
    public static int[] getCurrentYearMonthDay() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * The current time as a Time set to now.
     */
    public static Time getTime() {
        Time time = new Time();
        time.setToNow();
        return time;
    }

    /**
     * Minutes from the local midnight of that day to the given time (14:05 gives 845).
     */
    public static int getToDayTotalMinutes(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    /**
     * Number of days of the current month.
     */
    public static int getDayMonthOfCurrentYear() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in a month (1-based): February 2024 has 29.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses a date with the pattern; null when it does not parse.
     */
    public static Calendar getCalendarFromString(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            Date d = new SimpleDateFormat(format, Locale.US).parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    // ---- weeks ----

    /**
     * The Calendar day (Calendar.SUNDAY ...) weeks start on: Saturday for row 0 of the
     * week-start list, Sunday for row 1 (the default), Monday otherwise.
     */
    static int getFirstDayOfWeek() {
        int index = SharePreferenceUtils.getWeekStartIndex(WEEK_START_INDEX, 1);
        if (index == 0) {
            return Calendar.SATURDAY;
        } else if (index == 1) {
            return Calendar.SUNDAY;
        }
        return Calendar.MONDAY;
    }

    /**
     * Moves c back to the nearest firstDay on or before it, at 00:00.
     */
    private static Calendar toWeekStart(Calendar c, int firstDay) {
        int back = (c.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * First day (00:00) of the week offsetCount weeks from the current one (-1 is last week),
     * the week starting on the user's chosen day.
     */
    public static Calendar getStartDateThisWeek(int offsetCount) {
        Calendar c = toWeekStart(Calendar.getInstance(), getFirstDayOfWeek());
        c.add(Calendar.DAY_OF_MONTH, offsetCount * 7);
        return c;
    }

    /**
     * "start-end" of the week offsetCount weeks from now, both days in the given format, e.g.
     * "12/13-12/19".
     */
    public static String getDayHistoryWeek(SimpleDateFormat format, int offsetCount) {
        Calendar start = getStartDateThisWeek(offsetCount);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        return format.format(start.getTime()) + "-" + format.format(end.getTime());
    }

    /**
     * "first-last" day of a month of the current year in the given format, e.g. "02/01-02/29".
     * Months past 12 or below 1 roll into the next or previous years (0 is last December).
     */
    public static String getDayHistoryMonth(SimpleDateFormat format, int month) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, 1);
        start.add(Calendar.MONTH, month - (start.get(Calendar.MONTH) + 1));
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(start.getTime()) + "-" + format.format(end.getTime());
    }

    /**
     * The year's title: "2026".
     */
    public static String getDayHistoryYear(int year) {
        return String.valueOf(year);
    }

    private static String weekDayOf(SimpleDateFormat format, int firstDay, int offsetWeeks) {
        Calendar c = toWeekStart(Calendar.getInstance(), firstDay);
        c.add(Calendar.DAY_OF_MONTH, offsetWeeks * 7);
        return format.format(c.getTime());
    }

    /**
     * The Monday of the Monday-first week offsetWeeks from the current one.
     */
    public static String getMondayThisWeek(SimpleDateFormat format, int offsetWeeks) {
        return weekDayOf(format, Calendar.MONDAY, offsetWeeks);
    }

    /**
     * The Sunday on or before today (the first day of a Sunday-first week), moved by offsetWeeks.
     */
    public static String getSundayPreviousWeek(SimpleDateFormat format, int offsetWeeks) {
        return weekDayOf(format, Calendar.SUNDAY, offsetWeeks);
    }

    /**
     * The Saturday on or before today (the first day of a Saturday-first week), moved by
     * offsetWeeks.
     */
    public static String getSaturdayPreviousWeek(SimpleDateFormat format, int offsetWeeks) {
        return weekDayOf(format, Calendar.SATURDAY, offsetWeeks);
    }

    /**
     * First day of the week containing date, weekIndex weeks later (negative: earlier), keeping
     * date's time of day.
     */
    public static Date getStartdayCurrentWeek(Date date, int weekIndex) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int back = (c.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back + weekIndex * 7);
        return c.getTime();
    }

    /**
     * Last day of the week containing date, weekIndex weeks later (negative: earlier), keeping
     * date's time of day.
     */
    public static Date getEnddayCurrentWeek(Date date, int weekIndex) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int back = (c.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back + 6 + weekIndex * 7);
        return c.getTime();
    }

    /**
     * Week of the year of a day (month 1-based), weeks starting on Monday and the first week
     * being the first full one, as the detail charts count the weeks of a year.
     */
    public static int getWeekOfYearMonthDay(int year, int month, int day) {
        Calendar c = new GregorianCalendar();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(7);
        c.clear();
        c.set(year, month - 1, day);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Number of month pages from the older month to the newer one, both counted; 0 when both
     * are the same month (as the week count does).
     */
    public static int getMonthOfYearMonthDay(int maxYear, int maxMonth, int minYear, int minMonth) {
        int diff = (maxYear - minYear) * 12 + (maxMonth - minMonth);
        return diff == 0 ? 0 : diff + 1;
    }

    /**
     * Number of year pages from the older year to the newer one, both counted; 0 for the same
     * year.
     */
    public static int getYearOfYearMonthDay(int maxYear, int minYear) {
        int diff = maxYear - minYear;
        return diff == 0 ? 0 : diff + 1;
    }
}
