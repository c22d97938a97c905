/*
 * Builds signed request URLs for cloud search, detail search and reverse geocoding, sends each one
 * asynchronously, and turns JSON reply strings into typed results for the current listener. Each
 * public request method first sets requestType and tokenEnabled, then buildRequestUrl reads both,
 * and sendRequest passes the current requestType to the callback. Every listener call runs under
 * listenerLock, which setListener also takes, so a listener swap cannot happen during a callback.
 * Failures before sending and replies that are not JSON go through notifyListener with an error
 * code; parsed replies go out with the result's own status.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends cloud search, detail and reverse-geocoding requests asynchronously and passes each parsed
 * JSON reply to the current listener, choosing the callback by the type of the request it answers.
 */
public class CloudSearchHandler implements ICloudCenter {
   
    String serverUrl;
    /**
     * Holds one of 10001 (search), 10002 (detail) or 10003 (rgc), set by the most recent request
     * call. Each request's callback keeps its own copy, and its reply is routed by that.
     */
    private int requestType;

    Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final Lock listenerLock = new ReentrantLock();
    /**
     * Read without a null check on every notify path, so setListener must be called before the
     * first request can produce a callback.
     */
    private CloudListener listener;
    /**
     * Read by buildRequestUrl, so each request method sets it before building: search and detail
     * turn it off, rgc turns it on.
     */
    private boolean tokenEnabled = true;
    private boolean signEnabled = true;
    private AsyncHttpClient httpClient = null;
    
    public CloudSearchHandler() {
        httpClient = new AsyncHttpClient();
    }
    
    /**
     * Reports a failure before a request is sent or for a reply that is not JSON: the listener
     * gets an empty result of the matching type plus the error code.
     */
    void notifyListener(int resultType, int type) {
        switch (type) {
        case 10001:
            CloudSearchResult result = new CloudSearchResult();
            listenerLock.lock();
            try {
                listener.onGetSearchResult(result, resultType);
            } finally {
                listenerLock.unlock();
            }
            break;

        case 10003:
            CloudRgcResult rgcResult = new CloudRgcResult();
            listenerLock.lock();
            try {
                listener.onGetCloudRgcResult(rgcResult, resultType);
            } finally {
                listenerLock.unlock();
            }
            break;
            
        case 10002:
            DetailSearchResult result2 = new DetailSearchResult();
            listenerLock.lock();
            try {
                listener.onGetDetailSearchResult(result2, resultType);
            } finally {
                listenerLock.unlock();
            }
            break;
            
        default:
            break;
        }
    }
    
    final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    
    /**
     * A null URL means building failed, so nothing is sent and false is returned; true only means
     * the request was handed to the HTTP client, not that it succeeded.
     */
    private boolean sendRequest(String url) {
        if (null == url) {
            return false;
        }
        
        // 单次请求
        httpClient.get(url, new CloudHttpCallback(this, requestType));
        
        return true;
    }
    
    private String buildRequestUrl(String ak) {
        String strRequest = ak;
        // Null or empty input returns null without calling the listener, so requestSearch("") just
        // returns false with no callback.
        if (strRequest == null || strRequest.equals("")) {
            return null;
        }

        // 无论是否拼接token，都需要有效的token
        String token = HttpClient.getAuthToken();
        if (token == null) {
            // Unlike the empty-input case, a missing token is reported to the listener with code
            // -4 before the request is abandoned.
            notifyListener(-4, requestType);
            return null;
        }

        // 拼接token参数
        if (this.tokenEnabled) {
            strRequest = strRequest + "&token=" + AppMD5.encodeUrlParamsValue(token);
        }

        // 拼接其他公共字段
        strRequest += HttpClient.getPhoneInfo();

        // 拼接签名参数
        if (this.signEnabled) {
            // 拼接签名字段到请求串
            String md5Sign = AppMD5.getSignMD5String(Uri.parse(strRequest).buildUpon().build().getEncodedQuery());
            strRequest = strRequest + "&sign=" + md5Sign;
        }

        return strRequest;
    }
    
    /**
     * A reply that is not valid JSON is reported to the listener as an empty result with an error code.
     */
    final void handleResponse(String response, int type) {
        JSONObject res = null;
        try {
            res = new JSONObject(response);
        } catch (JSONException e1) {
            e1.printStackTrace();
            notifyListener(-1, type);
            return ;
        }
        
        switch (type) {
            case 10001:
                CloudSearchResult result = new CloudSearchResult();
                try {
                    // A parse error is only printed, and the listener still gets the partly filled
                    // result with whatever status it holds.
                    result.parseFromJSON(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetSearchResult(result, result.status);
                } finally {
                    listenerLock.unlock();
                }
                break;

            case 10003:
                CloudRgcResult result2 = new CloudRgcResult();
                try {
                    result2.parseFromJSON(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetCloudRgcResult(result2, result2.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
                
            case 10002:
                DetailSearchResult result3 = new DetailSearchResult();
                try {
                    result3.parseFromJSON(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listenerLock.lock();
                try {
                    listener.onGetDetailSearchResult(result3, result3.status);
                } finally {
                    listenerLock.unlock();
                }
                break;
                
            default:
                break;
        }
    }
    
    @Override
    public void setListener(CloudListener listener2) {
        listenerLock.lock();
        this.listener = listener2;
        listenerLock.unlock();
    }

    @Override
    public boolean requestSearch(String ak) {
        // The type is set before buildRequestUrl so that a failure inside it reports -4 through
        // the search callback.
        requestType = 10001;
        this.tokenEnabled = false;
        String request = buildRequestUrl(ak);
        return sendRequest(request);
    }
    
    @Override
    public boolean requestDetailSearch(String ak) {
        requestType = 10002;
        this.tokenEnabled = false;
        String request = buildRequestUrl(ak);
        return sendRequest(request);
    }

    @Override
    public boolean requestRgc(String ak) {
        requestType = 10003;
        // Only rgc requests carry the token in the URL; all three still fail with -4 when no token
        // exists.
        this.tokenEnabled = true;
        String request = buildRequestUrl(ak);
        return sendRequest(request);
    }
}
