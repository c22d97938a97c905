/*
 * Sends POST requests to a fixed SDK host for an app id check, device registration and measurement
 * upload. Each call puts its parameters into a map. formatParams turns that map into a JSON object
 * of string values and encrypts it with EncryptUtils. syncPost sends the result as a UTF-8
 * text/plain body and returns the whole response as a string. doPost wraps syncPost in an
 * AsyncTask and reports through NetCallback, while the sync methods block and throw on failure.
 */
package com.yolanda.health.qnblesdk.utils;

import android.os.AsyncTask;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QNNetUtils {
    private static final String TAG = "QNNetUtils";

    private static String host = "https://sdk.vendor.example/";

    private static final String URL_CHECK_APP_ID = "/open_api/sdk/init";
    private static final String URL_POST_DATA = "/open_api/sdk/analytics";
    private static final String URL_REGISTER_DEVICE = "/open_api/sdk/register_device";

    private static final String SDK_VERSION = "0.1.0";
    private static final String encoding = "UTF-8";

    private static String url(String path) {
        return host + path;
    }

    public static void checkAppId(String appid, NetCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_app_id", appid);
        params.put("current_sdk_version", SDK_VERSION);
        QNLogUtils.companyLog(TAG, "请求参数:", appid + ";" + SDK_VERSION);
        doPost(url(URL_CHECK_APP_ID), params, callback);
    }

    public static String syncCheckAppId(String appid) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_app_id", appid);
        params.put("current_sdk_version", SDK_VERSION);
        QNLogUtils.companyLog(TAG, "请求参数:", appid + ";" + SDK_VERSION);
        return syncPost(url(URL_CHECK_APP_ID), params);
    }

    public static String syncRegisterDevice(String appid, String mac, String model) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        // Registration uses the key "appid", where the other requests use "business_app_id".
        params.put("appid", appid);
        params.put("mac", mac);
        params.put("internal_model", model);
        QNLogUtils.companyLog(TAG, "请求参数:", appid + ";" + mac + ";" + model);
        return syncPost(url(URL_REGISTER_DEVICE), params);
    }

    public static void postData(String appid, JSONObject data, NetCallback callback) {
        postData(appid, Collections.singletonList(data), callback);
    }

    public static void postData(String appid, List<JSONObject> data, NetCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_app_id", appid);

        JSONObject dataArrayJson = new JSONObject();
        JSONArray arr = new JSONArray();
        // Every measurement goes into one JSONArray under "measurements"; the single-object
        // overload sends a one-element array.
        for (JSONObject obj : data) {
            arr.put(obj);
        }
        try {
            dataArrayJson.put("measurements", arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // formatParams stores each value through toString, so this object travels as its JSON text
        // inside the encrypted payload, not as a nested object.
        params.put("json", dataArrayJson);
        doPost(url(URL_POST_DATA), params, callback);
    }

    public static String syncPost(String path, Map<String, Object> params) throws Exception {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(path);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoOutput(true);//允许输出流
            httpURLConnection.setDoInput(true);//允许输入流
            // Connecting and reading each time out after 5 seconds, and a timeout surfaces as an
            // exception.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("POST"); //请求方式
            httpURLConnection.setRequestProperty("Content-type", "text/plain"); //设置请求头

            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                String entity = formatParams(params);
                QNLogUtils.log(TAG, "请求参数加密:", entity);
                // The encrypted string is written as UTF-8 bytes, and the response is decoded with
                // the same charset.
                outputStream.write(entity.getBytes(encoding));
                outputStream.flush();
            } finally {
                outputStream.close();
            }

            byte[] result = readInputStream(httpURLConnection.getInputStream());
            String responseStr = new String(result, encoding);
            return responseStr;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after printing, so sync callers and doPost both see the failure; the
            // finally block disconnects in either case.
            throw e;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public static void doPost(final String path, final Map<String, Object> params, final NetCallback callback) {
        // An exception from creating or executing the task is swallowed here, and then no callback
        // is called.
        try {
            new AsyncTask<String, Integer, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    try {
                        // syncPost returns a string or throws, so a request normally triggers
                        // exactly one callback. On failure, onFailure runs on this worker thread;
                        // on success, onSuccess runs through onPostExecute on the main thread.
                        return syncPost(path, params);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure(e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    if (s != null) {
                        callback.onSuccess(s);
                    }
                }
            }.execute(path);
        } catch (Exception e) {
        }
    }

    static byte[] readInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until the end of the stream, then closes both streams; the
        // whole body is held in memory.
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        byte[] data = bos.toByteArray();
        bos.close();
        inputStream.close();
        return data;
    }

    static String formatParams(Map<String, Object> params) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are dropped, so their keys are absent from the payload; every other
            // value is sent as a string.
            if (entry.getValue() == null) {
                continue;
            }
            try {
                jsonObject.put(entry.getKey(), entry.getValue().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return EncryptUtils.encrypt(jsonObject.toString());
    }

    /**
     * Implemented by callers of checkAppId and postData; onSuccess receives the raw response
     * string.
     */
    public interface NetCallback {
        void onSuccess(String result);

        void onFailure(Throwable e);
    }

}
