// Stand-in for the Baidu map SDK's asynchronous HTTP client (com.baidu.mapapi.http.AsyncHttpClient):
// a plain GET on a worker thread; the reply body or the failure goes to the callback on that thread.
package com.baidu.mapapi.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AsyncHttpClient {

    public interface ResponseCallback {
        void onSuccess(String body);

        void onFailed(int httpCode, Exception error);
    }

    public void get(final String url, final ResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFailed(code, null);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    callback.onSuccess(out.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onFailed(-1, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, "AsyncHttpClient").start();
    }
}
