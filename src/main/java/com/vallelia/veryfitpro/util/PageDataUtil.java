/*
 * Builds the numbers shown on sport, sleep and heart-rate detail charts. It makes summary arrays
 * for the header of a period, per-day dot lists for a week or month, and per-month dot lists for a
 * year. Week and month methods first rebuild shared static key arrays for the period chosen by an
 * offset: weekDates with everyWeekDay, or monthDates with everyMonthDay. They then add each
 * record's value into the slot whose yyyyMMdd key matches, so records outside the period are
 * dropped. Page lists are built one offset at a time by getDetailChartPageData, which fills labels
 * and goal and hands each page to DetailPresenterCard. Every method that rebuilds or reads the
 * shared arrays is static synchronized, so it holds the class lock while doing so.
 */
package com.vallelia.veryfitpro.util;

import android.content.res.Resources;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.SharePreferenceUtils;
import com.id.app.comm.lib.utils.TimeUtil;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.customview.DetailChart;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProDailyGoal;
import com.vallelia.veryfitpro.data.database.bean.ProHealthHeartRate;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSleep;
import com.vallelia.veryfitpro.data.database.bean.ProHealthSport;
import com.vallelia.veryfitpro.data.sp.ProSpDataManager;
import com.vallelia.veryfitpro.module.detail.DetailPresenterCard;
import com.vallelia.veryfitpro.module.detail.PageTypeEnum;
import com.vallelia.veryfitpro.module.detail.WeekMonthYearEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 详情图表的数据填充工具类
 */

public class PageDataUtil {
    /**
     * Seven yyyyMMdd keys for the week chosen in setWeekDate; everyWeekDay holds the matching
     * per-day totals at the same index.
     */
    private static String[] weekDates;
    private static int[] everyWeekDay;
    /**
     * One yyyyMMdd key per day of the month chosen in setMonthDateDate, with index 0 for day 1;
     * everyMonthDay and the three int arrays below run parallel to it.
     */
    private static String[] monthDates;

    private static int[] everyMonthDay;
    private static int[] monthDay;
    private static int[] monthMonth;
    private static int[] monthYear;


    private static SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy/MM/dd");
    public static boolean is24Hours = true;
    /**
     * Resting heart-rate reference line for heart-rate pages; getDetailChartPageData copies it
     * into lineValue.
     */
    public static int heartValue = 100;


    /**
     * 详情顶部的数据
     *
     * @param proHealthSports 当前周期内的运动数据
     * @return 返回数组{总距离, 总步数, 总卡路里, 平均距离, 平均步数, 平均卡路里}
     */
    public static int[] getSportDetailData(List<ProHealthSport> proHealthSports) {
        // index counts records with a nonzero distance and is the divisor for all three averages,
        // so a day with steps but no distance adds to the totals but not to the count.
        int index = 0;
        int totalDistance = 0;
        int totalSteps = 0;
        int totalCalory = 0;
        int avgDistance;
        int avgSteps;
        int avgCalory;
        if (proHealthSports != null) {
            for (int i = 0; i < proHealthSports.size(); i++) {
                ProHealthSport sport = proHealthSports.get(i);
                totalDistance += sport.getTotalDistance();
                totalSteps += sport.getTotalStepCount();
                totalCalory += sport.getTotalCalory();
                if (sport.getTotalDistance() != 0) {
                    index++;
                }
            }
            // With no nonzero distance the averages fall back to the totals, which avoids dividing
            // by zero.
            if (index == 0) {
                avgDistance = totalDistance;
                avgSteps = totalSteps;
                avgCalory = totalCalory;
            } else {
                // Example: distances 1000, 0, 2000 with steps 1500, 200, 2500 give index 2,
                // avgDistance 1500 and avgSteps 2100.
                avgDistance = totalDistance / index;
                avgSteps = totalSteps / index;
                avgCalory = totalCalory / index;
            }
        } else {
            avgDistance = 0;
            avgSteps = 0;
            avgCalory = 0;
            totalDistance = 0;
            totalSteps = 0;
            totalCalory = 0;
            DebugLog.e("没有当周的运动数据");
        }

        return new int[]{totalDistance, totalSteps, totalCalory, avgDistance, avgSteps, avgCalory};

    }

    public static void setIs24Hours(boolean is24Hours) {
        PageDataUtil.is24Hours = is24Hours;
    }

    /**
     * 详情顶部的数据
     *
     * @param proHealthSleeps 当前周期内的睡眠数据
     * @return 返回数组{总睡眠时长, 深睡时长, 浅睡时长, 开始时间, 结束时间, 清醒时长},单位、分钟
     */
    public static int[] getSleepDetailData(List<ProHealthSleep> proHealthSleeps) {
        int totalTime = 0;
        int deepSleep = 0;
        int lightSleep = 0;
        int startTime = 0;
        int endTime = 0;
        int wakeTime = 0;
        int index = 0;
        // Unlike the sport summary, an empty list takes the zero branch as well as null.
        if (proHealthSleeps != null && proHealthSleeps.size() > 0) {
            for (int i = 0; i < proHealthSleeps.size(); i++) {
                ProHealthSleep sleep = proHealthSleeps.get(i);
                            // Each field is summed over all records and later divided by the count
                            // of records with nonzero total sleep, giving a per-night average.
                            totalTime += sleep.getTotalSleepMinutes();
                            deepSleep += sleep.getDeepSleepMinutes();
                            lightSleep += sleep.getLightSleepMinutes();
                            // Start is end minus duration, in minutes of the day; adding 1440
                            // keeps it positive when sleep began the evening before. Example: end
                            // 07:00 is 420 and duration 480, so 420 - 480 + 1440 = 1380, which is
                            // 23:00.
                            startTime += getTotalSleepEndTime(sleep) - sleep.getTotalSleepMinutes() + 24 * 60;
                            endTime += getTotalSleepEndTime(sleep);
                            // Awake minutes are the part of the total that is neither deep nor
                            // light sleep.
                            wakeTime += sleep.getTotalSleepMinutes() - sleep.getDeepSleepMinutes() - sleep.getLightSleepMinutes();
                            if (sleep.getTotalSleepMinutes() != 0) {
                                index++;
                            }
            }
            if (index != 0) {
                totalTime /= index;
                deepSleep /= index;
                lightSleep /= index;
                // Keeping the extra day until after averaging lets starts on both sides of
                // midnight average sensibly. For example, 1380 (23:00) and 1500 (01:00, from end
                // 420 and duration 360) average to 1440, and 1440 % 1440 gives 0, which is 00:00.
                startTime = startTime / index % (24 * 60);
                endTime /= index;
                wakeTime /= index;
            }
        } else {
            totalTime = 0;
            deepSleep = 0;
            lightSleep = 0;
            startTime = 0;
            endTime = 0;
            wakeTime = 0;
            DebugLog.e("没有当周的睡眠数据");
        }

        return new int[]{totalTime, deepSleep, lightSleep, startTime, endTime, wakeTime};
    }

    /**
     * 详情顶部的数据
     *
     * @param proHealthHeartRates 当前周期内的心率数据
     * @return 返回数组{静息心率, 最高心率, 最低心率, 燃脂区累计时长, 有氧区累计时长,极限区累计时长},单位、分钟
     */
    public static int[] getHeartRateDetailData(List<ProHealthHeartRate> proHealthHeartRates, WeekMonthYearEnum WeekMonthYearEnum) {
        int silentHeartRate = 0;
        int maxHeart = 0;
        int minHeart = 0;
        int burnFatTotalTime = 0;
        int aerobicTotalTime = 0;
        int limitTotalTime = 0;
        // index counts positive resting values dated no later than now and is the divisor for the
        // resting average.
        int index = 0;
        // The first positive value seeds minHeart, so zero readings never become the minimum.
        boolean isFirstNoZero = true;
        if (proHealthHeartRates != null) {
            for (int i = 0; i < proHealthHeartRates.size(); i++) {
                ProHealthHeartRate rate = proHealthHeartRates.get(i);
                        switch (WeekMonthYearEnum) {
                            case YEAR:
                                // The year is compared first, before the full yyyyMM key is built.
                                if (rate.getYear() <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(),
                                        "yyyy"))) {
                                    // The month is zero-padded before parsing, so the year-month
                                    // number grows in calendar order and can be compared with the
                                    // current yyyyMM as an int. Only records up to now are
                                    // counted here.
                                    if (Integer.parseInt(getYearMonth(rate.getYear(), rate.getMonth())) <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(),
                                            "yyyyMM"))) {
                                        if (rate.getSilentHeart() > 0) {
                                            index++;
                                        }
                                    }
                                }
                                break;
                            default:
                                if (rate.getYear() <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(),
                                        "yyyy"))) {
                                    // The record key and today's yyyyMMdd are fixed-width digit
                                    // strings, so comparing them as ints keeps calendar order.
                                    if (Integer.parseInt(getYearMonthDay(rate.getYear(), rate.getMonth(), rate.getDay())) <= Integer.parseInt(TimeUtil.timeStamp2Date(System.currentTimeMillis(),
                                            "yyyyMMdd"))) {
                                        if (rate.getSilentHeart() > 0) {
                                            index++;
                                        }
                                    }
                                }
                                break;
                        }
                        // Zone minutes are summed over every record, whatever its date.
                        burnFatTotalTime += rate.getBurn_fat_mins();
                        aerobicTotalTime += rate.getAerobic_mins();
                        limitTotalTime += rate.getLimit_mins();
                        // Max and min come from each record's resting value.
                        if (rate.getSilentHeart() > maxHeart) {
                            maxHeart = rate.getSilentHeart();
                        }
                        if (rate.getSilentHeart() > 0) {
                            if (isFirstNoZero) {
                                minHeart = rate.getSilentHeart();
                                isFirstNoZero = false;
                            } else {
                                if (rate.getSilentHeart() < minHeart) {
                                    minHeart = rate.getSilentHeart();
                                }
                            }
                        }
                        // Only positive values enter the sum, so zero readings do not lower the
                        // average.
                        if (rate.getSilentHeart() > 0) {
                            silentHeartRate += rate.getSilentHeart();
                        }
            }
            // A non-null but empty list leaves index 0, and every result stays 0.
            if (index != 0) {
                silentHeartRate /= index;
            } else {
                silentHeartRate = 0;
            }
            DebugLog.d("没有当周的心率数据" + " index=" + index +
                    ",rates.size()=" + proHealthHeartRates.size());
        } else {
            silentHeartRate = 0;
            maxHeart = 0;
            minHeart = 0;
            burnFatTotalTime = 0;
            aerobicTotalTime = 0;
            limitTotalTime = 0;
            DebugLog.e("没有当周的心率数据");
        }

        return new int[]{silentHeartRate, maxHeart, minHeart, burnFatTotalTime, aerobicTotalTime, limitTotalTime};
    }

    /**
     * 获取睡眠的结束时间
     *
     * @param sleep
     * @return
     */
    public static int getTotalSleepEndTime(ProHealthSleep sleep) {
        // Null gives 0, the same value as an end time of midnight.
        if (sleep == null) {
            return 0;
        }

        // Result is minutes since midnight; for example, 07:30 gives 450.
        return sleep.getSleepEndedTimeH() * 60 + sleep.getSleepEndedTimeM();
    }

    /**
     * 返回睡眠的开始时间，如：02/27 21:46
     *
     * @param Str
     */
    public static String getSleepBeginTime(String Str, int startHour, int startMin) {

        // Hours and minutes are joined without zero-padding, so hour 21 and minute 5 give "21:5"
        // after the prefix Str and a space.
        int startTimeInt = startHour * 60 + startMin;
        String startTime = (startTimeInt / (60) + ":" + startTimeInt % (60));

        return Str + " " + startTime;
    }

    /**
     * 求两个分钟值之差，第二个值小于第一个值时先加上一天的分钟数。
     */
    public static int getTotalSleepStartTime(int sleepHour, int sleepMin) {
        // Example: 1380 (23:00) and 420 (07:00) give 420 + 1440 - 1380 = 480.
        return (sleepMin < sleepHour ? sleepMin + 24 * 60 : sleepMin) - sleepHour;
    }


    /**
     * 只用到了时和分
     *
     * @param time 分钟
     * @return
     */
    public static String formateTime(int time) {
        if (time == 0) {
            return "00:00";
        }

        // Hours are not wrapped at 24, so 485 gives "08:05" and 1500 gives "25:00".
        int h = time / 60;
        String s1 = String.format("%02d", h);
        String s = String.format("%02d", time % 60);
        StringBuffer sb = new StringBuffer();
        sb.append(s1);
        sb.append(":");
        sb.append(s);
        return sb.toString();

    }


    /**
     * 防止Int值为“”时出错。
     *
     * @param intStr
     * @return
     */
    public static Integer isEmptyInt(String intStr) {
        // Any other non-numeric text still makes Integer.parseInt throw NumberFormatException.
        if (intStr == null || intStr.equals("")) {
            return 0;
        }
        return Integer.parseInt(intStr);
    }


    /**
     * 获取第一页数据
     * pte
     */
    public synchronized static CopyOnWriteArrayList<DetailChart.PageData> getFirstPageDatas(WeekMonthYearEnum WeekMonthYearEnum, PageTypeEnum pte, int count, List dayDatas) {
        CopyOnWriteArrayList<DetailChart.PageData> pageDatas = new CopyOnWriteArrayList<>();
        // Offsets run 0, -1, ..., -(count-1); count 3 builds pages for 0, -1 and -2 in that order.
        for (int i = 0; i < count; i++) {
            DetailChart.PageData pageData = getDetailChartPageData(WeekMonthYearEnum, pte, -i, dayDatas);
            pageDatas.add(pageData);
        }
        return pageDatas;
    }


    /**
     * 滑动到一定条件的时候，获取更多的数据
     */
    public synchronized static CopyOnWriteArrayList<DetailChart.PageData> getMorePageDatas(WeekMonthYearEnum WeekMonthYearEnum, PageTypeEnum pte, int count, List datas) {
        CopyOnWriteArrayList<DetailChart.PageData> pageDatas = new CopyOnWriteArrayList<>();
        for (int i = 0; i < count; i++) {
            // Offsets start at -1 here, so count 2 builds pages for -1 and -2.
            DetailChart.PageData pageData = getDetailChartPageData(WeekMonthYearEnum, pte, -(i + 1), datas);
            pageDatas.add(pageData);
        }
        return pageDatas;
    }


    /**
     * 获取Goal
     *
     * @param date
     * @return
     */
    public synchronized static ProDailyGoal getGoal(Date date) {
        // Date's deprecated getters count years from 1900 and months from 0, hence the
        // adjustments.
        ProDailyGoal proUserGoal = ProHealthDataManager.getProDailyGoalByDay(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
        if (proUserGoal == null) {
            // With no stored goal for the day, a default is built: 10000 steps, 8 hours of sleep
            // in minutes, and 60 kg with its pound value from UnitUtil.
            proUserGoal = new ProDailyGoal();
            proUserGoal.setStep(10000);
            proUserGoal.setSleep(8 * 60);
            proUserGoal.setMetricWeight(60.0F);
            proUserGoal.setInchWeight(UnitUtil.getKg2Pound(60.0F));
        }
        return proUserGoal;
    }

    /**
     * 获取每一页的显示数据
     *
     * @param WeekMonthYearEnum
     * @param pte
     * @param offsetCount
     * @return
     */
    private synchronized static DetailChart.PageData getDetailChartPageData(WeekMonthYearEnum WeekMonthYearEnum, PageTypeEnum pte, int offsetCount, List dayDatas) {
        DetailChart.PageData pageData = new DetailChart.PageData();
        // Localised strings used as the series labels.
        Resources res = IdoApp.getAppContext().getResources(); // 国际化文本
        DetailPresenterCard detailPresenterCard = new DetailPresenterCard();
        // The goal is always today's, whatever period the offset selects.
        ProDailyGoal proUserGoal = getGoal(new Date());
        switch (pte) {
            case SPORT:
                // Common fields are filled before DetailPresenterCard gets the page. The
                // presenter's return value replaces pageData, so the caller gets whatever the
                // presenter returns.
                pageData.symbols = new String[]{res.getString(R.string.detail_steps)};
                pageData.goal = proUserGoal.step + "";
                pageData.lineValue = 0;
                pageData.dots = new ArrayList<>();
                // Every period value calls the same presenter method, which receives the period as
                // an argument.
                switch (WeekMonthYearEnum) {
                    case YEAR:
                        pageData = detailPresenterCard.getSportDetailData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case WEEK:
                        pageData = detailPresenterCard.getSportDetailData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case MONTH:
                        pageData = detailPresenterCard.getSportDetailData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                }
                break;
            case SLEEP:
                // Sleep pages carry two series labels, deep and total sleep, and a goal in
                // minutes.
                pageData.symbols = new String[]{res.getString(R.string.detail_deepSleep), res.getString(R.string.detail_totalSleep)};
                pageData.goal = proUserGoal.sleep + "";
                pageData.lineValue = 0;
                pageData.dots = new ArrayList<>();
                switch (WeekMonthYearEnum) {
                    case YEAR:
                        pageData = detailPresenterCard.getSportDetailSleeData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case WEEK:
                        pageData = detailPresenterCard.getSportDetailSleeData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case MONTH:
                        pageData = detailPresenterCard.getSportDetailSleeData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                }
                break;
            case HEARTRATE:
                pageData.symbols = new String[]{res.getString(R.string.resting_heart_rate)};
                pageData.goal = "";
                // Heart-rate pages have an empty goal; the reference line comes from heartValue.
                pageData.lineValue = heartValue;
                pageData.dots = new ArrayList<>();
                switch (WeekMonthYearEnum) {
                    case YEAR:
                        pageData = detailPresenterCard.getSportDetailHeartData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case WEEK:
                        pageData = detailPresenterCard.getSportDetailHeartData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                    case MONTH:
                        pageData = detailPresenterCard.getSportDetailHeartData(WeekMonthYearEnum, pageData, offsetCount);
                        break;
                }
                break;

        }

        return pageData;
    }


    /**
     * 获取年月日
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getYearMonthDay(int year, int month, int day) {
        // Month and day are padded to two digits, so keys have a fixed width and compare as
        // strings or ints in calendar order; for example, month 3 and day 7 become "03" and "07".
        StringBuilder sb = new StringBuilder();
        sb.append(year)
                .append(String.format("%02d", month))
                .append(String.format("%02d", day));
        return sb.toString();
    }

    /**
     * 获取年月
     *
     * @param year
     * @param month
     * @return
     */
    private static String getYearMonth(int year, int month) {
        // Same padding as getYearMonthDay without the day; used for the yyyyMM comparison in
        // getHeartRateDetailData.
        StringBuilder sb = new StringBuilder();
        sb.append(year)
                .append(String.format("%02d", month));
        return sb.toString();
    }


    /**
     * 获取所有的天的运动步数
     *
     * @param proHealthSports 当周的proHealthSports
     * @return
     */
    public synchronized static ArrayList<DetailChart.Dot> getWeekSportData(List<ProHealthSport> proHealthSports, int offsetCount) {
        // The shared week arrays are rebuilt before the null check, so they are reset even when
        // null is returned.
        setWeekDate(offsetCount);

        if (proHealthSports == null || proHealthSports.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSports.size(); i++) {
            ProHealthSport sport = proHealthSports.get(i);
            // The key is built the same way as weekDates, so equals can match it.
            String date = sport.getYear()
                    + String.format("%02d", sport.getMonth())
                    + String.format("%02d", sport.getDay());
            // A record dated outside the week matches no slot and is skipped; two records on the
            // same day add together.
            for (int j = 0; j < weekDates.length; j++) {
                if (weekDates[j].equals(date)) {
                    everyWeekDay[j] = everyWeekDay[j] + sport.getTotalStepCount();
                    break;
                }
            }
        }

        // The result always has seven dots in week order, and days without records stay 0.
        for (int i = 0; i < everyWeekDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyWeekDay[i];
            dot.date = weekDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的运动步数
     *
     * @return
     */
    public synchronized static ArrayList<DetailChart.Dot> getMonthSportData(List<ProHealthSport> permonthsteps, int offsetCount) {
        // Picks the month at the given offset from now; the array length is that month's day
        // count.
        setMonthDateDate(offsetCount);

        if (permonthsteps == null || permonthsteps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < permonthsteps.size(); i++) {
            ProHealthSport sport = permonthsteps.get(i);
            String date = sport.getYear()
                    + String.format("%02d", sport.getMonth())
                    + String.format("%02d", sport.getDay());
            if (date != null) {
                for (int j = 0; j < monthDates.length; j++) {
                    if (monthDates != null && monthDates[j] != null) {
                        if (monthDates[j].equals(date)) {
                            everyMonthDay[j] += sport.getTotalStepCount();
                            break;
                        }
                    }
                }
            }
            DebugLog.d("获取星期的第几天" + everyMonthDay);
        }

        // One dot per calendar day of the month, so 28 to 31 dots.
        for (int i = 0; i < everyMonthDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthDay[i];
            dot.date = monthDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的运动步数
     */
    public static ArrayList<DetailChart.Dot> getSportData(List<ProHealthSport> permonthsteps) {

        // Null or empty input gives null rather than an empty list.
        if (permonthsteps == null || permonthsteps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < permonthsteps.size(); i++) {
            ProHealthSport sport = permonthsteps.get(i);
            // Records are not grouped by day: each one becomes its own dot, in list order.
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = sport.getTotalStepCount();
            dot.date = getYearMonthDay(sport.getYear(), sport.getMonth(), sport.getDay());

            dots.add(dot);
        }

        return dots;
    }


    /**
     * 获取所有的天的总睡眠
     *
     * @param proHealthSleeps
     */
    public synchronized static ArrayList<DetailChart.Dot> getTotalSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Same flow as getWeekSportData, adding total sleep minutes instead of steps.
        setWeekDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < weekDates.length; j++) {
                if (weekDates[j].equals(date)) {
                    everyWeekDay[j] = everyWeekDay[j] + sleep.getTotalSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyWeekDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyWeekDay[i];
            dot.date = weekDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的总睡眠
     */
    public synchronized static ArrayList<DetailChart.Dot> getMonthTotalSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Month counterpart of getTotalSleepData, summing total sleep minutes per day.
        setMonthDateDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < monthDates.length; j++) {
                if (monthDates[j].equals(date)) {
                    everyMonthDay[j] = everyMonthDay[j] + sleep.getTotalSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyMonthDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthDay[i];
            dot.date = monthDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的深睡总数
     *
     * @param proHealthSleeps
     */
    public synchronized static ArrayList<DetailChart.Dot> getDeepSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Sums deep-sleep minutes per day of the week, using the same key matching.
        setWeekDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < weekDates.length; j++) {
                if (weekDates[j].equals(date)) {
                    everyWeekDay[j] = everyWeekDay[j] + sleep.getDeepSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyWeekDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyWeekDay[i];
            dot.date = weekDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的深睡总数
     */
    public synchronized static ArrayList<DetailChart.Dot> getMonthDeepSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Sums deep-sleep minutes per day of the month, using the same key matching.
        setMonthDateDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < monthDates.length; j++) {
                if (monthDates[j].equals(date)) {
                    everyMonthDay[j] = everyMonthDay[j] + sleep.getDeepSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyMonthDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthDay[i];
            dot.date = monthDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的浅睡总数
     *
     * @param proHealthSleeps
     */
    public synchronized static ArrayList<DetailChart.Dot> getLightSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Sums light-sleep minutes per day of the week, using the same key matching.
        setWeekDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < weekDates.length; j++) {
                if (weekDates[j].equals(date)) {
                    everyWeekDay[j] = everyWeekDay[j] + sleep.getLightSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyWeekDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyWeekDay[i];
            dot.date = weekDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的浅睡总数
     */
    public synchronized static ArrayList<DetailChart.Dot> getMonthLightSleepData(List<ProHealthSleep> proHealthSleeps, int offsetCount) {
        // Sums light-sleep minutes per day of the month, using the same key matching.
        setMonthDateDate(offsetCount);

        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            String date = sleep.getYear()
                    + String.format("%02d", sleep.getMonth())
                    + String.format("%02d", sleep.getDay());
            for (int j = 0; j < monthDates.length; j++) {
                if (monthDates[j].equals(date)) {
                    everyMonthDay[j] = everyMonthDay[j] + sleep.getLightSleepMinutes();
                    break;
                }
            }
        }

        for (int i = 0; i < everyMonthDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthDay[i];
            dot.date = monthDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的心率值
     *
     * @param proHealthHeartRates
     */
    public synchronized static ArrayList<DetailChart.Dot> getHeartRateData(List<ProHealthHeartRate> proHealthHeartRates, int offsetCount) {
        setWeekDate(offsetCount);

        if (proHealthHeartRates == null || proHealthHeartRates.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthHeartRates.size(); i++) {
            ProHealthHeartRate rate = proHealthHeartRates.get(i);
            String date = rate.getYear()
                    + String.format("%02d", rate.getMonth())
                    + String.format("%02d", rate.getDay());
            for (int j = 0; j < weekDates.length; j++) {
                if (weekDates[j].equals(date)) {
                    // Resting values on the same day are added, not averaged, so 60 and 62 give
                    // 122.
                    everyWeekDay[j] = everyWeekDay[j] + rate.getSilentHeart();
                    break;
                }
            }
        }

        for (int i = 0; i < everyWeekDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyWeekDay[i];
            dot.date = weekDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取所有的天的心率值
     */
    public synchronized static ArrayList<DetailChart.Dot> getMonthHeartRateData(List<ProHealthHeartRate> proHealthHeartRates, int offsetCount) {
        // Month counterpart of getHeartRateData, adding resting values per calendar day.
        setMonthDateDate(offsetCount);

        if (proHealthHeartRates == null || proHealthHeartRates.size() <= 0) {
            return null;
        }
        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < proHealthHeartRates.size(); i++) {
            ProHealthHeartRate rate = proHealthHeartRates.get(i);
            String date = rate.getYear()
                    + String.format("%02d", rate.getMonth())
                    + String.format("%02d", rate.getDay());
            for (int j = 0; j < monthDates.length; j++) {
                if (monthDates[j].equals(date)) {
                    everyMonthDay[j] = everyMonthDay[j] + rate.getSilentHeart();
                    break;
                }
            }
        }

        for (int i = 0; i < everyMonthDay.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthDay[i];
            dot.date = monthDates[i];
            dots.add(dot);
        }

        return dots;
    }

    /**
     * 获取年的每个月运动数据集合
     *
     * @param proHealthSports
     * @return
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSteps(List<ProHealthSport> proHealthSports) {
        // Null or empty input returns null; otherwise the result always has twelve dots, one per
        // month.
        if (proHealthSports == null || proHealthSports.size() <= 0) return null;
        int[] everyMonthSteps = new int[12];
        int year = TimeUtil.getCurrentYear();
        for (int i = 0; i < proHealthSports.size(); i++) {
            ProHealthSport sport = proHealthSports.get(i);
            // getMonth() must be 1 to 12 to index the array; steps are summed, not averaged.
            everyMonthSteps[sport.getMonth() - 1] += sport.getTotalStepCount();
            // The label year ends up as the last record's year, and all twelve dots carry it.
            year = sport.getYear();
        }

        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < everyMonthSteps.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthSteps[i];
            // The label is the year plus a two-digit month, in yyyyMM form.
            dot.date = year + String.format("%02d", i + 1);
            dots.add(dot);

        }
        return dots;
    }

    /**
     * 获取年的每个月总睡眠集合
     *
     * @param proHealthSleeps
     * @return
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalSleep(List<ProHealthSleep> proHealthSleeps) {
        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) return null;
        int[] everyMonthSleep = new int[12];
        int[] allMonthSleepIndex = new int[12];
        String[] allMonthDate = new String[12];
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            everyMonthSleep[sleep.getMonth() - 1] = everyMonthSleep[sleep.getMonth() - 1] + sleep.getTotalSleepMinutes();
            // The divisor is the number of records in the month, including records with zero
            // minutes.
            allMonthSleepIndex[sleep.getMonth() - 1]++;
            // Only months with at least one record get a date; the others keep a null date with
            // data 0.
            allMonthDate[sleep.getMonth() - 1] = sleep.getYear() + String.format("%02d", sleep.getMonth());
        }
        for (int i = 0; i < everyMonthSleep.length; i++) {
            if (allMonthSleepIndex[i] != 0) {
                // Integer division: 1000 minutes over 3 records gives 333.
                everyMonthSleep[i] /= allMonthSleepIndex[i];
            }
        }

        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < everyMonthSleep.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthSleep[i];
            dot.date = allMonthDate[i];
            dots.add(dot);

        }
        return dots;
    }

    /**
     * 获取年的每个月深睡集合
     *
     * @param proHealthSleeps
     * @return
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthDeepSleep(List<ProHealthSleep> proHealthSleeps) {
        // Per-month average of deep-sleep minutes, built the same way as getEveryMonthTotalSleep.
        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) return null;
        int[] everyMonthSleep = new int[12];
        int[] allMonthSleepIndex = new int[12];
        String[] allMonthDate = new String[12];
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            everyMonthSleep[sleep.getMonth() - 1] = everyMonthSleep[sleep.getMonth() - 1] + sleep.getDeepSleepMinutes();
            allMonthSleepIndex[sleep.getMonth() - 1]++;
            allMonthDate[sleep.getMonth() - 1] = sleep.getYear() + String.format("%02d", sleep.getMonth());
        }
        for (int i = 0; i < everyMonthSleep.length; i++) {
            if (allMonthSleepIndex[i] != 0) {
                everyMonthSleep[i] /= allMonthSleepIndex[i];
            }
        }

        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < everyMonthSleep.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthSleep[i];
            dot.date = allMonthDate[i];
            dots.add(dot);

        }
        return dots;
    }

    /**
     * 获取年的每个月浅睡集合
     *
     * @param proHealthSleeps
     * @return
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthLightSleep(List<ProHealthSleep> proHealthSleeps) {
        // Per-month average of light-sleep minutes, built the same way as getEveryMonthTotalSleep.
        if (proHealthSleeps == null || proHealthSleeps.size() <= 0) return null;
        int[] everyMonthSleep = new int[12];
        int[] allMonthSleepIndex = new int[12];
        String[] allMonthDate = new String[12];
        for (int i = 0; i < proHealthSleeps.size(); i++) {
            ProHealthSleep sleep = proHealthSleeps.get(i);
            everyMonthSleep[sleep.getMonth() - 1] = everyMonthSleep[sleep.getMonth() - 1] + sleep.getLightSleepMinutes();
            allMonthSleepIndex[sleep.getMonth() - 1]++;
            allMonthDate[sleep.getMonth() - 1] = sleep.getYear() + String.format("%02d", sleep.getMonth());
        }
        for (int i = 0; i < everyMonthSleep.length; i++) {
            if (allMonthSleepIndex[i] != 0) {
                everyMonthSleep[i] /= allMonthSleepIndex[i];
            }
        }

        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < everyMonthSleep.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthSleep[i];
            dot.date = allMonthDate[i];
            dots.add(dot);

        }
        return dots;
    }


    /**
     * 获取年的每个月的平均心率
     *
     * @param proHealthHeartRates
     * @return
     */
    public static ArrayList<DetailChart.Dot> getEveryMonthTotalHeartRate(List<ProHealthHeartRate> proHealthHeartRates) {
        if (proHealthHeartRates == null || proHealthHeartRates.size() <= 0)
            return null;
        int[] everyMonthHeartRate = new int[12];
        int[] allMonthHeartRateIndex = new int[12];
        int year = TimeUtil.getCurrentYear();
        for (int i = 0; i < proHealthHeartRates.size(); i++) {
            ProHealthHeartRate rate = proHealthHeartRates.get(i);
            everyMonthHeartRate[rate.getMonth() - 1] = everyMonthHeartRate[rate.getMonth() - 1] + rate.getSilentHeart();
            // Records with a resting value of 0 still count toward the monthly divisor.
            allMonthHeartRateIndex[rate.getMonth() - 1]++;
            year = rate.getYear();
        }
        for (int i = 0; i < everyMonthHeartRate.length; i++) {
            if (allMonthHeartRateIndex[i] != 0) {
                everyMonthHeartRate[i] /= allMonthHeartRateIndex[i];
            }
        }

        ArrayList<DetailChart.Dot> dots = new ArrayList<>();
        for (int i = 0; i < everyMonthHeartRate.length; i++) {
            DetailChart.Dot dot = new DetailChart.Dot();
            dot.data = everyMonthHeartRate[i];
            // Unlike the sleep methods, every month gets a label, using the last record's year.
            dot.date = year + String.format("%02d", i + 1);
            dots.add(dot);

        }
        for (DetailChart.Dot dot : dots) {
        }
        return dots;
    }

    public static ProHealthHeartRate getHeartRateInterval(ProHealthHeartRate heartRate) {
        // Null input skips this block and gets defaults on a new object.
        if (heartRate != null) {
            //当心率区间是默认的时候，则算出心率区间是默认值。
            if (heartRate.getLimit_threshold() == 0 || heartRate.getAerobic_threshold() == 0
                    || heartRate.getBurn_fat_threshold() == 0) {
                // Defaults come from the device max heart rate stored by ProSpDataManager.
                // initHeartRateValue writes them into the passed object itself.
                int userMaxHr = ProSpDataManager.getDeviceHeartRateValue();
                return initHeartRateValue(heartRate, userMaxHr);
            } else {
                // When all three thresholds are set, they are copied into a new object, so the
                // input is left as it was and userMaxHr is set to 255.
                ProHealthHeartRate proHealthHeartRate = new ProHealthHeartRate();
                proHealthHeartRate.setBurn_fat_threshold(heartRate.getBurn_fat_threshold());
                proHealthHeartRate.setAerobic_threshold(heartRate.getAerobic_threshold());
                proHealthHeartRate.setLimit_threshold(heartRate.getLimit_threshold());
                proHealthHeartRate.setUserMaxHr(255);
                return proHealthHeartRate;
            }
        }
        //无数据
        int userMaxHr = ProSpDataManager.getDeviceHeartRateValue();
        return initHeartRateValue(new ProHealthHeartRate(), userMaxHr);
    }

    /**
     * 设置心率对象 如果无则都设置默认值。
     *
     * @param heartRate 心率
     * @return 心率对象
     */
    public static ProHealthHeartRate initHeartRateValue(ProHealthHeartRate heartRate, int userMaxHr) {
        // Thresholds are fractions of the max heart rate, truncated by the cast; 190 gives limit
        // 161 (from 161.5), aerobic 133 and burn fat 95.
        heartRate.setUserMaxHr(userMaxHr);
        heartRate.setLimit_threshold((int) (userMaxHr * 0.85));
        heartRate.setAerobic_threshold((int) (userMaxHr * 0.7));
        heartRate.setBurn_fat_threshold((int) (userMaxHr * 0.5));
        return heartRate;
    }


    /**
     * 计算卡路里
     *
     * @param n              步数
     * @param kg             当前设置的体重数据
     * @param timeDifference 时长
     * @return 算出来的卡路里
     */
    public static int getCarloy(int n, int kg, long timeDifference) {
        DebugLog.d("n:" + n + ",kg:" + kg + ",min:" + timeDifference);
        // The 3.5 factor makes the whole expression double, so the product is not limited to int
        // until the final cast. For example, n 1, kg 60 and 60000 give 210 × 4.92 = 1033.2,
        // truncated to 1033.
        int calory = (int) ((n * 3.5) * kg * timeDifference / 60 / 1000 * 4.92);
        DebugLog.d("计算的卡路里:" + calory);
        return calory;
    }

    /**
     * 超过规定的时间运动时增加的卡路里
     *
     * @param moreTime 多出来的时间
     * @return 增加的卡路里
     */
    public static int getCalorieMoreSport(int meanMetricStride, int inchStride, int moreTime) {
        // Mode 1 uses the metric stride, any other mode the inch stride. Example: metric stride 75
        // and moreTime 100 give (60 × 0.000693 + 0.005895) × 100 = 4.7475, cast to 4. Math.abs
        // keeps the result non-negative for strides below the offset.
        if (UnitUtil.getMode() == 1) {
            return (int) (Math.abs(((meanMetricStride - 15) * 0.000693
                    + 0.005895) * moreTime));
        } else {
            return (int) (Math.abs(((inchStride - 30) * 0.000315
                    + 0.00495) * moreTime));
        }

    }

    /**
     * 计算用app里面所有的卡路里
     * k是每一种运动的k值
     * 卡路里=0.001   * k * count（步数、米数） * kg
     *
     * @param kg    公斤
     * @param sport 运动类型
     * @return
     */
    public static int getAppCarloy(int kg, float count, int sport) {

        // count is divided by 1000 first; kg 60, count 5000 and sport 1 give 60 × 5 × 0.8214 =
        // 246.42, truncated to 246.
        return (int) (kg * (count / 1000.0f) * getK(sport));
    }

    /**
     * @param sex    性别
     * @param height 厘米
     * @return
     */
    public static int getStride(int sex, int height) {
        //得到步长（厘米）
        int hs;
        // sex 0 uses factor 0.415 and any other value 0.413; height 170 gives 71 or 70 after
        // rounding.
        if (sex == 0) {
            hs = Math.round(height * 0.415F);
        } else {
            hs = Math.round(height * 0.413F);
        }

        return hs;
    }

    /**
     * @param sex    性别
     * @param height 厘米
     * @return
     */
    public static int getRunStride(int sex, int height) {
        //得到步长（厘米）
        int hs;
        if (sex == 0) {
            // Running stride is walking stride times 1.25, rounded once at the end; height 170 and
            // sex 0 give 88.
            hs = Math.round(height * 0.415F * 1.25F);
        } else {
            hs = Math.round(height * 0.413F * 1.25F);
        }
        return hs;

    }

    private synchronized static void setWeekDate(int offsetCount) {
        // TimeUtil supplies the first day of the offset week. Seven consecutive days are keyed
        // from it, and Calendar.add carries across month and year ends.
        Calendar cal = TimeUtil.getStartDateThisWeek(offsetCount);
        // New arrays on each call reset the totals, so sums from a previous chart never carry
        // over.
        everyWeekDay = new int[7];
        weekDates = new String[7];
        for (int i = 0; i < weekDates.length; i++) {
            weekDates[i] = getYearMonthDay(cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DATE));
            cal.add(Calendar.DATE, 1);
        }
    }

    private synchronized static void setMonthDateDate(int offsetCount) {
        Calendar cal = Calendar.getInstance();
        // Only year and month are read after the shift, so any day-of-month clamping by
        // Calendar.add has no effect.
        cal.add(Calendar.MONTH, offsetCount);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        //当前月的天数
        int dayByYearMonth = TimeUtil.getDaysByYearMonth(year, month);
        everyMonthDay = new int[dayByYearMonth];
        monthDates = new String[dayByYearMonth];
        monthYear = new int[dayByYearMonth];
        monthMonth = new int[dayByYearMonth];
        monthDay = new int[dayByYearMonth];

        for (int i = 0; i < dayByYearMonth; i++) {
            monthDay[i] = i + 1;
            monthMonth[i] = month;
            monthYear[i] = year;
            monthDates[i] = getYearMonthDay(monthYear[i], monthMonth[i], monthDay[i]);

        }
    }

    /**
     * 获取每周开始的第几天
     *
     * @return
     */
    public static int getStartWeekDay() {
        // Stored value 0 maps to 6 and 1 maps to 0; any other value keeps the default 1.
        int startWeekDay = 1;
        //当前开始星期
        int currentStartWeek = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
        if (currentStartWeek == 0) {
            startWeekDay = 6;
        } else if (currentStartWeek == 1) {
            startWeekDay = 0;
        }
        return startWeekDay;
    }

    /**
     * @param sportType 运动类型
     * @return K值
     */
    public static float getK(int sportType) {
        // Type 1 and any unlisted type both use 0.8214; type 2 gives 1.036 and type 3 gives
        // 0.6142.
        float k = 0.8214f;
        if (sportType == 1) {
            k = 0.8214f;
        } else if (sportType == 2) {
            k = 1.036f;
        } else if (sportType == 3) {
            k = 0.6142f;
        }

        return k;
    }

}
