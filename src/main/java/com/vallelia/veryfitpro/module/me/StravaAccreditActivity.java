/*
 * Lets the user link or unlink Strava uploads from one button. With a token stored, a tap clears
 * it locally. Without one, and with a network, accredit posts to the token path on a new thread
 * and hands the parsed reply back to the main thread through handler, which stores the token and
 * refreshes the labels. isAccredited reads SP on each call, so after each showState the labels
 * match what StravaModel will read.
 */
package com.vallelia.veryfitpro.module.me;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.id.app.comm.lib.utils.GsonUtil;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Strava 授权 (第三方界面打开): 向服务器 (HttpClient 的地址) 的 strava/oauth/token 要一个 token,
 * 存在 SP "strava_access_token", 同步后 StravaModel 用它上传运动; 已授权时按钮取消授权 (清掉 token)。
 */
public class StravaAccreditActivity extends BaseActivity {

    /**
     * Same name as StravaModel.ACCESS_TOKEN_KEY, which reads the token under its own constant; an
     * empty value means not authorized.
     */
    public static final String ACCESS_TOKEN_KEY = "strava_access_token";
    /**
     * Joined straight onto HttpClient.getBaseUrl() with no separator added, so the base URL must
     * supply any slash.
     */
    private static final String TOKEN_PATH = "strava/oauth/token";

    private TextView tvState;
    private Button btnAccredit;
    /**
     * Tied to the main looper so the worker thread's result can update views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutResID() {
        return R.layout.activity_strava_accredit;
    }

    @Override
    public void initData() {
        commonTitleBarHelper.setTitle(R.string.strava_accredit);
        tvState = (TextView) findViewById(R.id.tv_strava_state);
        btnAccredit = (Button) findViewById(R.id.btn_strava_accredit);
        btnAccredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling is local only: writing "" makes isAccredited false, and no request
                // goes to the server.
                if (isAccredited()) {
                    SPUtils.put(ACCESS_TOKEN_KEY, "");
                    showState();
                } else if (!NetUtils.isConnected()) {
                    showToast(R.string.no_network_tips);
                } else {
                    accredit();
                }
            }
        });
        showState();
    }

    private boolean isAccredited() {
        // A missing key returns the default "", so never authorized and cancelled look the same.
        return !TextUtils.isEmpty((String) SPUtils.get(ACCESS_TOKEN_KEY, ""));
    }

    private void showState() {
        boolean accredited = isAccredited();
        tvState.setText(accredited ? R.string.strava_accredit_success : R.string.strava_accredit);
        btnAccredit.setText(accredited ? R.string.strava_cancel_accredit : R.string.strava_accredit_btn);
    }

    private void accredit() {
        // Blocks a second tap while a request runs; the posted runnable enables the button again
        // on success and on failure alike.
        btnAccredit.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = null;
                try {
                    // Only code 1 with data counts. Another code, a null result, a non-200 reply
                    // or a parse error leaves token null.
                    ResultBean<String> result = GsonUtil.fromJson(post(HttpClient.getBaseUrl() + TOKEN_PATH), ResultBean.class, String.class);
                    if (result != null && result.code == 1) {
                        token = result.data;
                    }
                } catch (Exception e) {
                    DebugLog.e("strava 授权失败: " + e);
                }
                final String finalToken = token;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply can arrive after the screen is closing; then neither the views
                        // nor the token are touched.
                        if (isFinishing()) {
                            return;
                        }
                        btnAccredit.setEnabled(true);
                        if (TextUtils.isEmpty(finalToken)) {
                            showToast(R.string.strava_accredit_fail);
                        } else {
                            SPUtils.put(ACCESS_TOKEN_KEY, finalToken);
                            showToast(R.string.strava_accredit_success);
                        }
                        showState();
                    }
                });
            }
        }).start();
    }

    /**
     * Sends a POST with an empty body and returns the reply as UTF-8 text; any status but 200
     * throws, which accredit treats as failure.
     */
    private static String post(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.getOutputStream().close();
            if (conn.getResponseCode() != 200) {
                throw new Exception("http " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs even after a throw, so the connection is released on every path.
            conn.disconnect();
        }
    }
}
