/*
 * Enumerates the user goals, each carrying a fixed integer code from 0 to 3 exposed through
 * getCode.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * 用户目标，与 {@link UserShape} 成对使用
 */
public enum UserGoal {
    GOAL_NONE(0),
    GOAL_LOSE_FAT(1),
    GOAL_STAY_HEALTH(2),
    GOAL_GAIN_MUSCLE(3);

    private final int code;

    UserGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
