package com.id.app.comm.lib.utils;

import static org.junit.Assert.assertEquals;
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

/** Week ranges of the charts follow the chosen week start. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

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
}
