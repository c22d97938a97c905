package com.baidu.platform.comjni.map.cloud;

import android.util.Log;

import com.baidu.mapapi.http.AsyncHttpClient;

/**
 * Hands a reply body from the HTTP worker thread to the handler on the main thread. A failed
 * request is logged and reported to the listener with an error code, like a reply that is not JSON.
 */
public class CloudHttpCallback implements AsyncHttpClient.ResponseCallback {
    private static final String TAG = "CloudHttpCallback";
    private final CloudSearchHandler handler;

    public CloudHttpCallback(CloudSearchHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(final String body) {
        if (handler.isMainThread()) {
            handler.handleResponse(body);
            return;
        }
        handler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleResponse(body);
            }
        });
    }

    @Override
    public void onFailed(int httpCode, Exception error) {
        Log.w(TAG, "cloud request failed: " + httpCode, error);
        handler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.notifyListener(-1);
            }
        });
    }
}
