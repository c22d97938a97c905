package com.yolanda.health.qnblesdk.listener;

/**
 * 操作结果回调，code 为 {@link com.yolanda.health.qnblesdk.constant.CheckStatus} 的状态码，0 表示成功
 */
public interface QNResultCallback {

    void onResult(int code, String msg);
}
