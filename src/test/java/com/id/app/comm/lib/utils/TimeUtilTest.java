package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.id.app.comm.lib.IdoApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Week and month ranges and day counts of the charts, and the 12/24-hour clock. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private static final String[] AM_PM = {"AM", "PM"};
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IdoApp.init(app, "");
    }

    private Date date(int year, int month, int dayOfMonth) {
        return DateUtil.getDate(year, month, dayOfMonth);
    }

    @Test
    public void weekRangesFollowTheChosenWeekStart() {
        // Wednesday 28 February 2024 (a leap year).
        Date wednesday = date(2024, 2, 28);
        SharePreferenceUtils.putInt(app, "WEEK_START_INDEX", 1); // Sunday
        assertEquals("2024/02/25", day.format(TimeUtil.getStartdayCurrentWeek(wednesday, 0)));
        assertEquals("2024/03/02", day.format(TimeUtil.getEnddayCurrentWeek(wednesday, 0)));
        assertEquals("2024/02/18", day.format(TimeUtil.getStartdayCurrentWeek(wednesday, -1)));
        SharePreferenceUtils.putInt(app, "WEEK_START_INDEX", 2); // Monday
        assertEquals("2024/02/26", day.format(TimeUtil.getStartdayCurrentWeek(wednesday, 0)));
        SharePreferenceUtils.putInt(app, "WEEK_START_INDEX", 0); // Saturday
        assertEquals("2024/02/24", day.format(TimeUtil.getStartdayCurrentWeek(wednesday, 0)));
        assertEquals("2024/03/01", day.format(TimeUtil.getEnddayCurrentWeek(wednesday, 0)));

        // The chart's current week holds today and starts on the chosen day; titles show its ends.
        Calendar start = TimeUtil.getStartDateThisWeek(0);
        assertEquals(Calendar.SATURDAY, start.get(Calendar.DAY_OF_WEEK));
        int back = DateUtil.daysBetween(start.getTime(), new Date());
        assertTrue("days since the week start: " + back, back >= 0 && back < 7);
        assertEquals(7, DateUtil.daysBetween(TimeUtil.getStartDateThisWeek(-1).getTime(), start.getTime()));
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(day.format(start.getTime()) + "-" + day.format(end.getTime()), TimeUtil.getDayHistoryWeek(day, 0));
    }

    @Test
    public void monthDayCountsAndRanges() {
        assertEquals(29, TimeUtil.getDaysByYearMonth(2024, 2));
        assertEquals(28, TimeUtil.getDaysByYearMonth(2023, 2));
        assertEquals(30, TimeUtil.getDaysByYearMonth(2026, 11));
        assertEquals(31, TimeUtil.getDaysByYearMonth(2026, 12));

        // Month 0 of the current year is last December; 13 is next January.
        int year = TimeUtil.getCurrentYear();
        assertEquals((year - 1) + "/12/01-" + (year - 1) + "/12/31", TimeUtil.getDayHistoryMonth(day, 0));
        assertEquals((year + 1) + "/01/01-" + (year + 1) + "/01/31", TimeUtil.getDayHistoryMonth(day, 13));

        // Page counts from the oldest record to the newest, both ends counted.
        assertEquals(3, TimeUtil.getMonthOfYearMonthDay(2025, 1, 2024, 11));
        assertEquals(0, TimeUtil.getMonthOfYearMonthDay(2025, 1, 2025, 1));
        assertEquals(1, TimeUtil.getWeekOfYearMonthDay(2024, 1, 7));
        assertEquals(2, TimeUtil.getWeekOfYearMonthDay(2024, 1, 8));

        // Months are 1-based: the first of March follows the last day of February.
        assertEquals(1, DateUtil.daysBetween(date(2024, 2, 29), date(2024, 3, 1)));
        assertEquals(366, DateUtil.daysBetween(date(2024, 1, 1), date(2025, 1, 1)));
    }

    @Test
    public void twelveAndTwentyFourHourClock() {
        assertEquals("13:05", TimeUtil.timeFormatter(13, 5, true, AM_PM));
        assertEquals("01:05 PM", TimeUtil.timeFormatter(13, 5, false, AM_PM));
        assertEquals("12:00 AM", TimeUtil.timeFormatter(0, 0, false, AM_PM));
        assertEquals("12:30 PM", TimeUtil.timeFormatter(12 * 60 + 30, false, AM_PM));
        // Minutes of the day wrap past midnight; the am/pm label can be left out.
        assertEquals("01:00", TimeUtil.timeFormatterForTimeAxis(25 * 60, true, AM_PM, true));
        assertEquals("11:59", TimeUtil.timeFormatter(23 * 60 + 59, false, AM_PM, false));
        assertEquals("02:05:30 PM", TimeUtil.timeFormatter(14 * 60 + 5, 30, false, AM_PM, true));

        assertEquals(12, TimeUtil.format24To12(0));
        assertEquals(12, TimeUtil.format24To12(12));
        assertEquals(3, TimeUtil.format24To12(15));
        assertEquals(0, TimeUtil.format12To24(12, true));
        assertEquals(12, TimeUtil.format12To24(12, false));
        assertEquals(15, TimeUtil.format12To24(3, false));
        assertTrue(TimeUtil.isAM(11));
        assertFalse(TimeUtil.isAM(12));

        long afternoon = date(2024, 2, 28).getTime() + (15 * 60 + 7) * 60_000L;
        assertEquals("02/28 15:07", TimeUtil.timeStamp2Date(afternoon, "MM/dd HH:mm", true, AM_PM));
        assertEquals("02/28 03:07 PM", TimeUtil.timeStamp2Date(afternoon, "MM/dd HH:mm", false, AM_PM));

        // The app's time mode decides; 0 follows the phone.
        AppSharedPreferencesUtils.getInstance().setTimemode(1);
        assertTrue(TimeUtil.is24Hour(null));
        AppSharedPreferencesUtils.getInstance().setTimemode(2);
        assertFalse(TimeUtil.is24Hour());
        AppSharedPreferencesUtils.getInstance().setTimemode(0);
        assertEquals(TimeUtil.is24HourFormat(app), TimeUtil.is24Hour(app));
    }
}
