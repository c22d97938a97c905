package com.vallelia.veryfitpro.module.detail;

/**
 * 数据分页的类型枚举
 *
 */
public enum PageTypeEnum {
    //运动分页
    SPORT,
    //睡眠分页
    SLEEP,
    //心率分页
    HEARTRATE,
}
