/*
 * Static date helpers: whole-unit differences between two dates, today's local midnight, a
 * birthdate for a given age and a date string in a fixed pattern.
 */
package com.yolanda.health.qnblesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QNDateUtils {

    /**
     * 默认的日期时间格式化字符串
     */
    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";

    public static int calcAge(Date birthday) { 
        // Compares calendar years only, so a birthday later in the current year is already
        // counted; someone born in December gets a year older on the first day of the year.
        return new Date().getYear() - birthday.getYear();
    }

    /**
     * 返回当前日期的0点的时间
     */
    public static Date getCurrentStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static int getDaysDiff(Date beginTime, Date endTime) {
        // Integer division by 86,400,000 ms truncates toward zero: 36 hours apart gives 1, and an
        // end before the begin gives a negative count.
        return (int) ((endTime.getTime() - beginTime.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * 计算2个日期的月份差
     */
    public static int getMonthsDiff(Date startDate, Date endDate) {
        // The day of the month is ignored, so the last day of one month and the first day of the
        // next differ by 1.
        return endDate.getYear() * 12 + endDate.getMonth() - (startDate.getYear() * 12 + startDate.getMonth());
    }

    /**
     * @return 结束日期-开始日期获得年（终点时间和起始时间的年份差）
     */
    public static int getYearsDiff(Date startTime, Date endTime) {
        return endTime.getYear() - startTime.getYear();
    }

    /**
     * 根据人的年龄获得对应的出生日期
     */
    public static Date getDateByAge(int age) {
        Calendar calendar = Calendar.getInstance();
        // Only the year moves; month, day and time of day are kept from the current moment.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - age);
        return calendar.getTime();
    }

    public static String getDateStr(Date date) {
        // A new formatter is built on each call, since SimpleDateFormat instances are not
        // thread-safe and none is shared here.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_LONG, Locale.CHINA);
        return simpleDateFormat.format(date);
    }
}
