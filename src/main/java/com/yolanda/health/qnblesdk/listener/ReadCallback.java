package com.yolanda.health.qnblesdk.listener;

/**
 * 异步读取文件的回调，读取失败时 result 为 null
 */
public interface ReadCallback {

    void readSuc(String result);
}
