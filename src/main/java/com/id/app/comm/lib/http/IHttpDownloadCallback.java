package com.id.app.comm.lib.http;

/**
 * A download: onProgress gets 0..100 while the file arrives, then onSuccess or onFaild.
 */
public interface IHttpDownloadCallback<T> extends IHttpCallback<T> {

    void onProgress(int progress);
}
