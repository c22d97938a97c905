/*
 * Maps a shape and goal pair to -1, 0 or 10, rejecting nulls and pairs where only one side is
 * NONE.
 */
package com.yolanda.health.qnblesdk.utils;

import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;

/**
 * 根据用户的身材和目标选择体脂算法。身材和目标要么都不设置，要么都设置。
 */
public class SelfMethodUtils {

    /**
     * 使用设备（型号表）中的算法
     */
    public static final int METHOD_DEVICE = 0;
    /**
     * 使用设备中的算法，并按运动员计算
     */
    public static final int METHOD_DEVICE_ATHLETE = 10;
    /**
     * 身材和目标的组合不合法
     */
    public static final int METHOD_INVALID = -1;

    private SelfMethodUtils() {
    }

    /**
     * @return -1 组合不合法；0 或 10 使用设备的算法（10 为运动员）
     */
    public static int matchMethod(UserShape shape, UserGoal goal) {
        if (shape == null || goal == null) {
            return METHOD_INVALID;
        }
        boolean noShape = shape == UserShape.SHAPE_NONE;
        boolean noGoal = goal == UserGoal.GOAL_NONE;
        // Examples: SLIM with GOAL_NONE gives -1; both NONE gives 0; SLIM with LOSE_FAT gives 0;
        // STRONG with GAIN_MUSCLE gives 10.
        if (noShape != noGoal) {
            return METHOD_INVALID;
        }
        return isAthletic(shape, goal) ? METHOD_DEVICE_ATHLETE : METHOD_DEVICE;
    }

    /**
     * 强壮身材且目标为增肌时按运动员计算
     */
    public static boolean isAthletic(UserShape shape, UserGoal goal) {
        // Any other pairing, NONE values included, gives false; it does not check that the pair is
        // valid.
        return shape == UserShape.SHAPE_STRONG && goal == UserGoal.GOAL_GAIN_MUSCLE;
    }
}
