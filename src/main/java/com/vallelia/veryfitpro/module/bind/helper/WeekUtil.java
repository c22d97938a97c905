/*
 * Calendar and weekday helpers built around a week-start index of 0, 1 or 2. The array rotation,
 * today's week offset, the default selection mask and the mask remapping all assume that encoding
 * and a seven-day week. getOffsetIndex reads the stored start index from shared preferences, with
 * 1 as the default. It turns the current date into a zero-based position for a week, month or year
 * view. getSelectWeeks rotates a boolean day mask when the user switches start index.
 */
package com.vallelia.veryfitpro.module.bind.helper;

import android.content.Context;

import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.util.Calendar;

public class WeekUtil {
    /**
     * Index 1 returns the weekDay resource order unchanged. Index 0 moves the last entry to the
     * front, and index 2 moves the first entry to the end. With entries w0..w6, index 0 yields
     * w6,w0..w5.
     */
    public static String[] getWeeksByWeekStartDay(Context context, int weekStartIndex) {
        String[] weeks = context.getResources().getStringArray(R.array.weekDay);
        String[] startDayWeeks = new String[weeks.length];
        // Any other index leaves every entry of the returned array null.
        if (weekStartIndex == 0) {
            for (int i = 0; i < weeks.length; i++) {
                if (i == 0) {
                    startDayWeeks[i] = weeks[weeks.length - 1];
                } else {
                    startDayWeeks[i] = weeks[i - 1];
                }
            }
        } else if (weekStartIndex == 1) {
            for (int i = 0; i < weeks.length; i++) {
                startDayWeeks[i] = weeks[i];
            }
        } else if (weekStartIndex == 2) {
            for (int i = 0; i < weeks.length; i++) {
                if (i == weeks.length - 1) {
                    startDayWeeks[i] = weeks[0];
                } else {
                    startDayWeeks[i] = weeks[i + 1];
                }
            }
        }
        return startDayWeeks;
    }

    public static int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the default time zone.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthOfYear() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12.
        return cal.get(Calendar.MONTH) + 1;
    }

    /**
     * Returns -1 for an unrecognized start index. MONTH gives the 1-based day of month, while WEEK
     * and YEAR give zero-based positions.
     */
    public static int getOffsetIndex(WeekMonthYearEnum weekMonthYearEnum) {
        int index = -1;
        switch (weekMonthYearEnum) {
            case WEEK:
                // For WEEK every known start index gives 0..6, counted from the stored start day.
                // For example, Sunday with start 2 gives 6. An unknown start keeps -1.
                switch (SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1)) {
                    case 0:
                        // Saturday is 7, and 7 % 7 gives 0, so Saturday comes first; Sunday (1)
                        // gives 1.
                        index = getDayOfWeek() % 7;
                        break;
                    case 1:
                        index = getDayOfWeek() - 1;
                        break;
                    case 2:
                        // Monday is 2, and (2 + 5) % 7 gives 0; Saturday is 7, and (7 + 5) % 7
                        // gives 5.
                        index = (getDayOfWeek() + 5) % 7;
                        break;
                }
                break;
            case MONTH:
                // Unlike the other cases this is not shifted, so the 1st of the month gives 1.
                index = getDayOfMonth();
                break;
            case YEAR:
                index = getMonthOfYear() - 1;
                break;
        }
        return index;
    }

    /**
     * Joins weekDays[i] for each true entry with commas; weekDays needs at least as many entries
     * as weeks. With nothing selected the result is an empty string.
     */
    public static String getWeekStr(boolean[] weeks, String[] weekDays) {
        String weekStr = "";
        for (int i = 0; i < weeks.length; i++) {
            if (weeks[i]) {
                if (weekStr.equals("")) {
                    weekStr = weekDays[i];
                } else {
                    weekStr = weekStr + "," + weekDays[i];
                }
            }
        }
        //如果设置为星期天到星期六则为每天
        String day = weekStr;
        // Only these three exact sequences, one per start-index order, become 每天. Labels in any
        // other form keep the joined list even when all seven days are set.
        if (day.equals("日,一,二,三,四,五,六") || day.equals("一,二,三,四,五,六,日") || day.equals("六,日,一,二,三,四,五")) {
            weekStr = "每天";
        }
        return weekStr;
    }

    /**
     * Each start index clears two positions: 0 and 1 for index 0, 0 and 6 for index 1, 5 and 6 for
     * index 2. Under the matching rotation these are the same two days, Saturday and Sunday. An
     * unknown index leaves all seven false.
     */
    public static boolean[] getSelectWeeksByWeekStartIndex(int newWeekStartIndex) {
        boolean[] weeksNew = new boolean[7];
        for (int i = 0; i < weeksNew.length; i++) {
            switch (newWeekStartIndex) {
                case 0://周六
                    if (i == 0 || i == 1) {
                        weeksNew[i] = false;
                    } else {
                        weeksNew[i] = true;
                    }
                    break;
                case 1://周日
                    if (i == weeksNew.length - 1 || i == 0) {
                        weeksNew[i] = false;
                    } else {
                        weeksNew[i] = true;
                    }
                    break;
                case 2://周一
                    if (i == weeksNew.length - 1 || i == weeksNew.length - 2) {
                        weeksNew[i] = false;
                    } else {
                        weeksNew[i] = true;
                    }
                    break;
            }
        }
        return weeksNew;
    }

    /**
     * Selects all seven days, whatever the start index.
     */
    public static boolean[] getSelectWeeksByWeekStartIndex() {
        boolean[] weeksNew = new boolean[7];
        for (int i = 0; i < weeksNew.length; i++) {
            weeksNew[i] = true;
        }
        return weeksNew;
    }

    /**
     * 设置星期
     *
     * @param newWeekStartIndex 新的日历开始时间
     * @param oldWeekStartIndex 旧的日历开始时间
     * @param oldWeek           原来的星期
     */
    public static boolean[] getSelectWeeks(int newWeekStartIndex, int oldWeekStartIndex, boolean[] oldWeek) {
        // Null or empty input returns null. Equal indices return the very same array object rather
        // than a copy.
        if (oldWeek == null || oldWeek.length <= 0) return null;
        boolean[] newWeek = new boolean[oldWeek.length];
        // A positive difference rotates the mask left. From index 1 to 2 (offset 1), oldWeek[0]
        // moves to newWeek[6] and oldWeek[i] moves to newWeek[i-1].
        if ((newWeekStartIndex - oldWeekStartIndex) > 0) {
            int offset = newWeekStartIndex - oldWeekStartIndex;
            for (int i = 0; i < newWeek.length; i++) {
                if (i < offset) {
                    newWeek[oldWeek.length - (offset - i)] = oldWeek[i];
                } else {
                    newWeek[i - offset] = oldWeek[i];
                }
            }
        } else if ((newWeekStartIndex - oldWeekStartIndex) < 0) {
            // A negative difference rotates right. From 1 to 0 (offset -1), newWeek[0] takes
            // oldWeek[6] and newWeek[i] takes oldWeek[i-1]. From 2 to 0, the first two entries
            // take oldWeek[5] and oldWeek[6].
            int offset = (newWeekStartIndex - oldWeekStartIndex);
            for (int i = 0; i < newWeek.length; i++) {
                if (i < -offset) {
                    newWeek[i] = oldWeek[oldWeek.length + i + offset];
                } else {
                    newWeek[i] = oldWeek[i + offset];
                }
            }
        } else {
            return oldWeek;
        }
        return newWeek;
    }
}
