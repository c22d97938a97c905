package com.id.app.comm.lib.http;

/**
 * A file download: onDownloadFileSize once the size is known, onProgress 0..100 (100 means the
 * file is complete), onError when it fails.
 */
public interface IHttpProgressCallback {

    void onProgress(int progress);

    void onError(HttpException e);

    void onDownloadFileSize(long fileSize);
}
