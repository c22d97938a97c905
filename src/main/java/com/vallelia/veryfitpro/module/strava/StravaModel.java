/*
 * uploadDatas picks and orders the work, then upload walks the list by calling itself from each
 * success callback, so only one request is in flight at a time. The static uploading flag spans
 * the whole chain: it is set before the first request and cleared only at the end of the list or
 * on a failure. A call to uploadDatas while the flag is set returns at once.
 */
package com.vallelia.veryfitpro.module.strava;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.utils.NetUtils;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.data.database.ProHealthDataManager;
import com.vallelia.veryfitpro.data.database.bean.ProHealthActivity;
import com.vallelia.veryfitpro.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Uploads the band's activities to Strava after a sync. Only an authorized user (SP
 * "strava_access_token", stored by StravaAccreditActivity) uploads, and only activities that started
 * after the last one uploaded (SP "strava_last_upload_time"), oldest first, one at a time; a
 * failed upload stops the run, so the next sync tries it again.
 */
public class StravaModel {

    /**
     * Must equal StravaAccreditActivity.ACCESS_TOKEN_KEY, where the token is written.
     */
    public static final String ACCESS_TOKEN_KEY = "strava_access_token";
    /**
     * Start time, in epoch ms, of the last activity sent; the default 0 lets every dated activity
     * through.
     */
    public static final String LAST_UPLOAD_TIME_KEY = "strava_last_upload_time";

    private static boolean uploading;

    public static void uploadDatas() {
        String token = (String) SPUtils.get(ACCESS_TOKEN_KEY, "");
        if (TextUtils.isEmpty(token) || uploading || !NetUtils.isConnected()) {
            return;
        }
        long lastTime = (long) SPUtils.get(LAST_UPLOAD_TIME_KEY, 0L);
        List<ProHealthActivity> news = new ArrayList<>();
        List<ProHealthActivity> all = ProHealthDataManager.getProHealthActivityAllData();
        if (all != null) {
            for (ProHealthActivity activity : all) {
                // Strictly later, so the activity whose start equals the stored time is not sent
                // again. Activities without a date are skipped, since the sort and toJson need
                // one.
                if (activity.getDate() != null && activity.getDate().getTime() > lastTime) {
                    news.add(activity);
                }
            }
        }
        if (news.isEmpty()) {
            return;
        }
        // Oldest first keeps the stored time moving forward. Starts 100, 300 and 200 go out as
        // 100, 200, 300; if 200 fails, the stored time stays 100, so the next run retries 200 and
        // 300.
        Collections.sort(news, new Comparator<ProHealthActivity>() {
            @Override
            public int compare(ProHealthActivity o1, ProHealthActivity o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });
        uploading = true;
        upload(token, news, 0);
    }

    private static void upload(final String token, final List<ProHealthActivity> list, final int index) {
        if (index >= list.size()) {
            uploading = false;
            return;
        }
        final ProHealthActivity activity = list.get(index);
        HttpClient.getInstance().uploadStravaActivity(token, toJson(activity), new IHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Saved after each success, so a later failure does not resend what already went.
                SPUtils.put(LAST_UPLOAD_TIME_KEY, activity.getDate().getTime());
                DebugLog.d("strava 上传成功: " + activity.getDate());
                upload(token, list, index + 1);
            }

            @Override
            public void onFaild(HttpException e) {
                DebugLog.e("strava 上传失败: " + e);
                // Clearing the flag lets the next uploadDatas start over from the stored time.
                uploading = false;
            }
        });
    }

    /**
     * The activity as Strava takes it: type, start (epoch ms), elapsed seconds, metres, kcal and
     * the heart-rate averages.
     */
    static String toJson(ProHealthActivity activity) {
        JsonObject json = new JsonObject();
        json.addProperty("type", activity.getType());
        // Sent as a number of epoch ms, not as a date string.
        json.addProperty("start_date", activity.getDate().getTime());
        json.addProperty("elapsed_time", activity.getDurations());
        json.addProperty("distance", activity.getDistance());
        json.addProperty("calories", activity.getCalories());
        json.addProperty("average_heartrate", activity.getAvg_hr_value());
        json.addProperty("max_heartrate", activity.getMax_hr_value());
        return json.toString();
    }
}
