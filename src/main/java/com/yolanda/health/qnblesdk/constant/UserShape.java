/*
 * Enumerates body shapes with codes 0 to 3; SelfMethodUtils treats SHAPE_NONE as no shape given.
 */
package com.yolanda.health.qnblesdk.constant;

/**
 * 用户身材，与 {@link UserGoal} 成对使用
 */
public enum UserShape {
    SHAPE_NONE(0),
    SHAPE_SLIM(1),
    SHAPE_NORMAL(2),
    SHAPE_STRONG(3);

    private final int code;

    UserShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
