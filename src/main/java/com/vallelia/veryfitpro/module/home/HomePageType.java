package com.vallelia.veryfitpro.module.home;

/**
 * Sections of the home screen.
 */
public enum HomePageType {

    /**
     * 首页
     */
    MAIN,

    /**
     * 首页详情
     */
    DETAIL,

    /**
     * 运动
     */
    RUN,

    /**
     * 设备
     */
    DEVICE,

    /**
     * 用户
     */
    USER;
}
