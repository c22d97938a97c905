package com.vallelia.veryfitpro.module.device;

/**
 * Kinds of alarm reminder; the comment on each constant names its kind.
 */
public enum AlarmEnum {
    REMIND,//智能提醒
    REPEAT,//重复提醒
    TIME   //固定时间提醒
}
