/*
 * Receives whether an asynchronous file write succeeded, as a single flag.
 */
package com.yolanda.health.qnblesdk.listener;

/**
 * 异步写文件的回调
 */
public interface WriteCallback {

    void writeSuc(boolean isSuccess);
}
