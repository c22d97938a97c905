package com.yolanda.health.qnblesdk.constant;

/**
 * 单位标记接口，单位的取值见 {@link com.yolanda.health.qnblesdk.config.Unit}
 */
public interface QNUnit {
}
