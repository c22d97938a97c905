package com.baidu.platform.comjni.map.cloud;

import android.util.Log;

import com.baidu.mapapi.http.AsyncHttpClient;

/**
 * Hands a reply body from the HTTP worker thread to the handler on the main thread, with the type
 * of the request it answers. A failed request is logged and reported to the listener with an error
 * code, like a reply that is not JSON.
 */
public class CloudHttpCallback implements AsyncHttpClient.ResponseCallback {
    private static final String TAG = "CloudHttpCallback";
    private final CloudSearchHandler handler;
    private final int requestType;

    public CloudHttpCallback(CloudSearchHandler handler, int requestType) {
        this.handler = handler;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(final String body) {
        if (handler.isMainThread()) {
            handler.handleResponse(body, requestType);
            return;
        }
        handler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleResponse(body, requestType);
            }
        });
    }

    @Override
    public void onFailed(int httpCode, Exception error) {
        Log.w(TAG, "cloud request failed: " + httpCode, error);
        handler.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.notifyListener(-1, requestType);
            }
        });
    }
}
