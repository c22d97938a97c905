package com.vallelia.veryfitpro.module.detail;

/**
 * 周月年的枚举
 *
 */
public enum WeekMonthYearEnum {
    //周
    WEEK,
    //月
    MONTH,
    //年
    YEAR,

}
