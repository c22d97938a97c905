/*
 * Keeps a shared Calendar and a day, week, month or year mode for a detail screen, steps through
 * periods, and builds the date label and x-axis labels before a subclass loads the data.
 * getCurrentPressure resets to a given date, and preDate and nextDate step one period back or
 * forward. All three end in getDateLabelByData, which sets dateLabel, xLables and year/month/day
 * and then calls the abstract getByDate. Day, month and year modes move the calendar itself as
 * flag directs, while week mode only changes index, which ProDbUtils turns into weekStart and
 * weekEnd. isNext reports whether stepping forward would pass the present.
 */
package com.vallelia.veryfitpro.module.home;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BasePresenter;
import com.vallelia.veryfitpro.base.IBaseView;
import com.vallelia.veryfitpro.data.database.ProDbUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public abstract class BaseDetailPresenter<V extends IBaseView,T> extends BasePresenter<V> {
    /**
     * The period being shown; DAY, MONTH and YEAR navigation moves it in place, and subclasses
     * read it directly or through year, month and day.
     */
    protected Calendar calendar = Calendar.getInstance();
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    protected SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy/MM");
    protected DetailTimeType timeType = DetailTimeType.DAY;

    /**
     * In WEEK mode 0 is the current week; isNext treats index 0 as having no later week.
     */
    protected int index;//前几天ｏｒ前几周
    protected String dateLabel;

    public List<String> xLables = new ArrayList<>();
    protected int year;//时间日期字段
    protected int month;
    protected int day;
    private int flag = 0;//0  时间局中标志  1 是 往前起 2  是往后起
    protected Date weekStart;
    protected Date weekEnd;

    /**
     * 上一个
     */
    public T preDate() {
        // Raising index only changes what WEEK mode shows; the other modes step back through flag
        // 1, which moves the calendar inside getDateLabelByData.
        index++;
        flag = 1;
        return getDateLabelByData();
    }

    /**
     * A null date keeps the calendar where it was. index must be 0 before findDateWeek because the
     * search only counts upward from there, and flag 0 stops getDateLabelByData from shifting the
     * calendar again.
     */
    public T getCurrentPressure(final Date currentDate, DetailTimeType timeType) {
        this.timeType = timeType;
        if (currentDate != null) {
            calendar.setTime(currentDate);
        }

        index = 0;
        flag = 0;
        findDateWeek();
        return getDateLabelByData();
    }

    /**
     * Raises index while the week starts after the calendar time. weekStart is inclusive and
     * weekEnd exclusive; a time after the current week stays at index 0.
     */
    private void findDateWeek() {
        // Each step that does not find the week recurses once more with index one higher, so the
        // recursion depth equals the final index.
        weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
        weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());
        if (weekStart.getTime() <= calendar.getTimeInMillis() && weekEnd.getTime() > calendar.getTimeInMillis()) {
            LogUtil.d("findDateWeek ....index:" + index);
        } else if (weekStart.getTime() > calendar.getTimeInMillis()) {
            index += 1;
            findDateWeek();
        }

    }

    /**
     * Maps the stored preference (1 when unset) to the value passed to ProDbUtils: 0 gives 6, 1
     * gives 0, and any other value, such as 2, gives 1.
     */
    public int getStartWeekDay() {
        int startF = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        int startIndex = 1;
        if (startF == 0) {
            startIndex = 6;
        } else if (startF == 1) {
            startIndex = 0;
        }
        return startIndex;
    }

    /**
     * 下一个
     */
    public T nextDate() {
        flag = 2;
        index--;
        return getDateLabelByData();
    }

    /**
     * Works on a clone so the shown calendar is not moved. DAY returns false when the following
     * day is later than now, for example while today is shown. WEEK returns false at index 0.
     * MONTH and YEAR compare the next period with the current year and month.
     */
    public boolean isNext() {
        Calendar next = (Calendar) calendar.clone();
        Calendar currentCalender = Calendar.getInstance();
        switch (timeType) {
            case DAY:
                next.add(Calendar.DATE, 1);
                if (next.getTime().getTime() > currentCalender.getTime().getTime()) {//是当前日期,则下一个为灰色
                    return false;
                }
                break;
            case WEEK:
                if (index - 1 < 0) {
                    return false;
                }
                break;
            case MONTH:
                next.add(Calendar.MONTH, 1);
                if (next.get(Calendar.YEAR) > currentCalender.get(Calendar.YEAR)) {
                    return false;
                }
                if (next.get(Calendar.YEAR) == currentCalender.get(Calendar.YEAR) && next.get(Calendar.MONTH) > currentCalender.get(Calendar.MONTH)) {
                    return false;
                }
                break;
            case YEAR:
                next.add(Calendar.YEAR, 1);
                if (next.get(Calendar.YEAR) > currentCalender.get(Calendar.YEAR)) {
                    return false;
                }
                break;
        }

        return true;
    }


    public T getDateLabelByData() {
        xLables.clear();
        LogUtil.d("-------------timeType:" + timeType);
        switch (timeType) {
            case DAY:
                // flag is not reset here, so after preDate or nextDate a further direct call
                // shifts the calendar by one more period.
                if (flag != 0) {
                    calendar.add(Calendar.DAY_OF_MONTH, flag == 1 ? -1 : 1);
                }
                dateLabel = dateFormat.format(calendar.getTime());
                xLables.add("0");
                xLables.add("12");
                xLables.add("24");
                break;
            case WEEK:
                // Only index moves the week, and the calendar is left untouched, so year, month
                // and day below keep whatever date the calendar last held.
                weekStart = ProDbUtils.getWeekStartDate(index, getStartWeekDay());
                weekEnd = ProDbUtils.getWeekEndDate(index, getStartWeekDay());
                dateLabel = dateFormat.format(weekStart) + "-" + dateFormat.format(weekEnd);
                // The stored value is 0 for Saturday, 1 for Sunday and 2 for Monday (week1 is
                // Monday, week7 Sunday): 2 starts at week1, 0 at week6, anything else at week7.
                int startF = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
                if (startF == 2) {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                } else if (startF == 0) {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                } else {
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week7));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week1));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week2));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week3));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week4));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week5));
                    xLables.add(IdoApp.getString(R.string.alarm_set_time_week6));
                }
                break;
            case MONTH:
                if (flag != 0) {
                    calendar.add(Calendar.MONTH, flag == 1 ? -1 : 1);
                }
                dateLabel = dateFormat2.format(calendar.getTime());
                // The last label is the real month length taken from the shifted calendar
                // (Calendar months are 0-based, hence +1), e.g. 29 for February of a leap year.
                int days = TimeUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                xLables.add("1");
                xLables.add("7");
                xLables.add("13");
                xLables.add("19");
                xLables.add("25");
                xLables.add(String.valueOf(days));
                break;
            case YEAR:
                if (flag != 0) {
                    calendar.add(Calendar.YEAR, flag == 1 ? -1 : 1);
                }
                dateLabel = "" + calendar.get(Calendar.YEAR);
                xLables.add("1");
                xLables.add("2");
                xLables.add("3");
                xLables.add("4");
                xLables.add("5");
                xLables.add("6");
                xLables.add("7");
                xLables.add("8");
                xLables.add("9");
                xLables.add("10");
                xLables.add("11");
                xLables.add("12");
                break;
        }
        // Snapshot of the calendar that getByDate implementations use for their queries, with
        // month converted to 1-12.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.d("index:" + index + ",-------------" + dateLabel);
        return getByDate();
    }

    /**
     * Called at the end of every getDateLabelByData, after dateLabel, xLables, year/month/day and,
     * for WEEK, weekStart/weekEnd are up to date.
     */
    public abstract T getByDate();

    /**
     * Gregorian rule: a year divisible by 4 is a leap year unless it is divisible by 100 and not
     * by 400, so a year divisible by 100 but not 400 gets 365.
     */
    protected int getDayInYear(int year) {
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            return 366;
        } else {
            return 365;
        }
    }
}
