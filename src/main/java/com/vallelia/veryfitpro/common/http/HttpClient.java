/*
 * Each request method except downFile wraps its work in a Request and hands it to run, which
 * executes it on a cached pool of daemon threads and posts onSuccess or onFaild through
 * mainHandler; downFile runs on the same pool but posts its own progress and error callbacks. post
 * and upload get their connection from open, which adds the accessToken header once getAccessToken
 * has stored a token, and reply reads a body only for HTTP 200. data unwraps the reply envelope
 * for the calls that want parsed results. Firmware step records whose post fails with an
 * IOException are queued in SPUtils under one key per path and resent in order by
 * reUpdateOTANumber.
 */
package com.vallelia.veryfitpro.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.http.HttpException;
import com.id.app.comm.lib.http.IHttpCallback;
import com.id.app.comm.lib.http.IHttpDownloadCallback;
import com.id.app.comm.lib.http.IHttpProgressCallback;
import com.id.app.comm.lib.log.LogUtil;
import com.id.app.comm.lib.utils.EncryptUtil;
import com.id.app.comm.lib.utils.SPUtils;
import com.vallelia.ble.bluetooth.device.BLEDevice;
import com.vallelia.ble.protocol.model.BasicInfo;
import com.vallelia.veryfitpro.common.bean.ACRankingValue;
import com.vallelia.veryfitpro.common.bean.AgpsInfoBean;
import com.vallelia.veryfitpro.common.bean.AppVersionInfoBean;
import com.vallelia.veryfitpro.common.bean.FeedbackTypeListBean;
import com.vallelia.veryfitpro.common.bean.ResultBean;
import com.vallelia.veryfitpro.common.bean.UpgradeBean;
import com.vallelia.veryfitpro.common.bean.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's client for its cloud server. Each call sends one real HTTP request on a worker thread
 * to the base URL named by the system property {@link #BASE_URL_KEY} (default: this machine's
 * loopback), and answers on the main thread afterwards, never inside the call.
 *
 * Replies are JSON {code, resultCode, message, data}. Calls whose callers parse the reply
 * themselves get the raw text; the others get the parsed data, and a code other than 1 as
 * onFaild with that errorCode.
 *
 * Passwords reach the server in one form, SHA as EncryptUtil makes it: login and resetPassword
 * are handed hashed passwords by their callers, register and changePassword plain ones, which are
 * hashed here.
 */
public class HttpClient {
    /**
     * getBaseUrl reads this property on every request, so setting it redirects later calls without
     * rebuilding the client.
     */
    public static final String BASE_URL_KEY = "veryfitpro.server.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";
    /**
     * Twenty seconds, applied both to connecting and to each blocking read, so a stalled transfer
     * fails after 20 s without data rather than after a total time.
     */
    private static final int TIMEOUT = 20 * 1000;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The step path is appended to this prefix, so each path keeps its own queue, e.g.
     * OTA_CACHE_firmware/recordStep1.
     */
    private static final String OTA_CACHE_KEY = "OTA_CACHE_";

    /**
     * Built when the class loads; all callers share its pool, its main-thread handler and its
     * stored token.
     */
    private static final HttpClient instance = new HttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * A cached pool starts a thread for each concurrent request and reuses idle ones, with no cap
     * on how many requests run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpClient");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Written only by getAccessToken on a worker thread and read by open for each later
     * connection; while it is null no token header is sent.
     */
    private String accessToken;

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        return instance;
    }

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    // ---------------------------------------------------------------- accounts

    public void login(String account, String pwdSHA, IHttpCallback<String> callback) {
        // pwdSHA is passed through unchanged; hashing it again here would send a different value
        // from the one register stored.
        postRaw("user/login", params("account", account, "pwd", pwdSHA), callback);
    }

    public void register(UserBean userBean, IHttpCallback<String> callback) {
        // userJson has already removed pwd, so the plain password is replaced by its hash before
        // the profile is sent.
        JsonObject user = userJson(userBean);
        user.addProperty("pwd", EncryptUtil.stringToSHA(userBean.pwd));
        // The whole profile travels as one form field holding JSON text.
        postRaw("user/register", params("user", user.toString()), callback);
    }

    public void checkAccountStatus(String account, IHttpCallback<String> callback) {
        postRaw("user/checkAccountStatus", params("account", account), callback);
    }

    public void checkExist(String account, IHttpCallback<String> callback) {
        postRaw("user/checkExist", params("account", account), callback);
    }

    public void sendCode(String account, IHttpCallback<String> callback) {
        postRaw("user/sendCode", params("account", account), callback);
    }

    public void resetPassword(String account, String pwdSHA, String code, IHttpCallback<String> callback) {
        postRaw("user/resetPassword", params("account", account, "pwd", pwdSHA, "code", code), callback);
    }

    public void changePassword(String userId, String oldPwd, String newPwd, IHttpCallback<String> callback) {
        postRaw("user/changePassword", params("userId", userId, "oldPwd", EncryptUtil.stringToSHA(oldPwd),
                "newPwd", EncryptUtil.stringToSHA(newPwd)), callback);
    }

    public void closeAccount(String userId, IHttpCallback<String> callback) {
        postRaw("user/closeAccount", params("userId", userId), callback);
    }

    public void loginWithFacebook(String openId, String headerUrl, String name, boolean migrated, IHttpCallback<String> callback) {
        // The boolean is sent as the text true or false.
        postRaw("user/loginWithFacebook", params("openId", openId, "headerUrl", headerUrl, "name", name,
                "migrated", String.valueOf(migrated)), callback);
    }

    /** Sends the profile; the password is not part of it. */
    public void updateUserInfo(UserBean userBean, IHttpCallback<String> callback) {
        postRaw("user/update", params("user", userJson(userBean).toString()), callback);
    }

    /** The reply's data is the avatar's new URL. */
    public void uploadHeader(String path, String userId, IHttpCallback<String> callback) {
        uploadRaw("user/uploadHeader", params("userId", userId), path, callback);
    }

    public void updateLastUseTime(String userId, String time, IHttpCallback<String> callback) {
        postRaw("user/updateLastUseTime", params("userId", userId, "time", time), callback);
    }

    /** Answers with the URL the backup zip is now kept under. */
    public void uploadDb(final String zipPath, final String userId, final IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                // data throws for a code other than 1, and getAsString throws when data is
                // missing, null or not a string, so onSuccess only ever receives a string URL and
                // the rest ends in onFaild.
                return data(upload("user/uploadDb", params("userId", userId), zipPath)).getAsString();
            }
        });
    }

    public void getAccessToken(final IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                // The token is stored before it is returned, so requests started after this one
                // carry it, while requests already connected do not.
                accessToken = data(post("auth/accessToken", params())).getAsString();
                return accessToken;
            }
        });
    }

    // ---------------------------------------------------------------- feedback

    public void getFeedbackAllTypes(final IHttpCallback<List<FeedbackTypeListBean>> callback) {
        run(callback, new Request<List<FeedbackTypeListBean>>() {
            @Override
            public List<FeedbackTypeListBean> call() throws Exception {
                // The TypeToken keeps the element type, so Gson builds FeedbackTypeListBean
                // objects rather than maps.
                return gson.fromJson(data(post("feedback/types", params())),
                        new TypeToken<List<FeedbackTypeListBean>>() {
                        }.getType());
            }
        });
    }

    /** The Chinese names of a category and its group: [group, category]. */
    public void getChineseNameByFeedbackId(final String parentId, final String id, final IHttpCallback<List<String>> callback) {
        run(callback, new Request<List<String>>() {
            @Override
            public List<String> call() throws Exception {
                return gson.fromJson(data(post("feedback/chineseName", params("parentId", parentId, "id", id))),
                        new TypeToken<List<String>>() {
                        }.getType());
            }
        });
    }

    /** Uploads the log and picture zips that are given (empty path: none), then the feedback. */
    public void sendFeedback(final String logZipPath, final String picZipPath, final String contact, final String content,
                             final String parentType, final String childType, final IHttpCallback<Boolean> callback) {
        run(callback, new Request<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The uploads run one after the other before the feedback post; a failed upload
                // ends the whole call in onFaild and no feedback is posted. A zip path left empty
                // sends an empty URL.
                String logUrl = TextUtils.isEmpty(logZipPath) ? "" : data(upload("file/upload",
                        params("name", "log.zip"), logZipPath)).getAsString();
                String picUrl = TextUtils.isEmpty(picZipPath) ? "" : data(upload("file/upload",
                        params("name", "pictures.zip"), picZipPath)).getAsString();
                return data(post("feedback/add", params("contact", contact, "content", content,
                        "parentType", parentType, "childType", childType, "logUrl", logUrl, "picUrl", picUrl)))
                        .getAsBoolean();
            }
        });
    }

    // ---------------------------------------------------------------- ranking

    public void getRankInfo(final String userId, final String country, final IHttpCallback<ACRankingValue> callback) {
        run(callback, new Request<ACRankingValue>() {
            @Override
            public ACRankingValue call() throws Exception {
                return gson.fromJson(data(post("rank/get", params("userId", userId, "country", country))),
                        ACRankingValue.class);
            }
        });
    }

    public void updateRankInfo(final String userId, final String country, final int distance, final int steps,
                               final IHttpCallback<ResultBean<String>> callback) {
        run(callback, new Request<ResultBean<String>>() {
            @Override
            public ResultBean<String> call() throws Exception {
                // Parsed whole into ResultBean without data(), so a code other than 1 still
                // reaches onSuccess inside the bean, not onFaild.
                String s = post("rank/update", params("userId", userId, "country", country,
                        "distance", String.valueOf(distance), "steps", String.valueOf(steps)));
                return gson.fromJson(s, new TypeToken<ResultBean<String>>() {
                }.getType());
            }
        });
    }

    // ---------------------------------------------------------------- versions and firmware

    /** Data is null when the server holds nothing newer than the installed version. */
    public void getAppVersion(final IHttpCallback<AppVersionInfoBean> callback) {
        run(callback, new Request<AppVersionInfoBean>() {
            @Override
            public AppVersionInfoBean call() throws Exception {
                // installedVersionName gives "" when the package info can't be read, and the
                // request is still sent.
                JsonElement data = data(post("app/version", params("versionName", installedVersionName(),
                        "platform", "android")));
                // A JSON null data answers onSuccess(null); a reply without a data field makes
                // data() return Java null, isJsonNull then throws, and the call ends in onFaild.
                return data.isJsonNull() ? null : gson.fromJson(data, AppVersionInfoBean.class);
            }
        });
    }

    /** Raw reply whose data is the newest firmware the server holds for the band. */
    public void getDeviceUpdateInfo(final int age, final int deviceId, final int sex, final String macAddress,
                                    final String phoneModel, final int type, final int currVersion,
                                    final IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                // Shares the path firmware/latest with getLatestByFirmwareId but sends the full
                // band and phone description, with each number as text.
                String s = post("firmware/latest", params("deviceId", String.valueOf(deviceId), "age", String.valueOf(age),
                        "sex", String.valueOf(sex), "mac", macAddress, "model", phoneModel, "type", String.valueOf(type),
                        "version", String.valueOf(currVersion)));
                // Called only for its code check: a code other than 1 becomes onFaild, otherwise
                // the untouched reply text is answered.
                data(s);
                return s;
            }
        });
    }

    /** Answers null when the server has no firmware for the band. */
    public void getLatestByFirmwareId(final int deviceId, final IHttpCallback<UpgradeBean> callback) {
        run(callback, new Request<UpgradeBean>() {
            @Override
            public UpgradeBean call() throws Exception {
                JsonElement data = data(post("firmware/latest",
                        params("deviceId", String.valueOf(deviceId))));
                // Same null handling as getAppVersion: JSON null data gives onSuccess(null), while
                // a missing field throws into onFaild.
                if (data.isJsonNull()) {
                    return null;
                }
                return gson.fromJson(data, UpgradeBean.class);
            }
        });
    }

    /**
     * Records one step of a firmware update (path such as "firmware/recordStep1"). A record the
     * server could not be reached with is kept and sent again by reUpdateOTANumber.
     */
    public void updateOTANumber(BasicInfo basicInfo, BLEDevice bleDevice, final String path, final IHttpCallback<ResultBean> callback) {
        // The field values are taken on the calling thread before the request is queued, so later
        // changes to basicInfo or bleDevice don't affect it; a null object sends empty strings.
        final Map<String, String> p = params(
                "deviceId", basicInfo == null ? "" : String.valueOf(basicInfo.deivceId),
                "firmwareVersion", basicInfo == null ? "" : String.valueOf(basicInfo.firmwareVersion),
                "mac", bleDevice == null ? "" : bleDevice.mDeviceAddress,
                "deviceName", bleDevice == null ? "" : bleDevice.mDeviceName);
        run(callback, new Request<ResultBean>() {
            @Override
            public ResultBean call() throws Exception {
                try {
                    // There is no data() check here, so a code other than 1 still arrives in
                    // onSuccess inside ResultBean.
                    return gson.fromJson(post(path, p), ResultBean.class);
                } catch (IOException e) {
                    // Only an IOException queues the record, and it is rethrown afterwards so the
                    // caller still gets onFaild.
                    cacheOta(path, p);
                    throw e;
                }
            }
        });
    }

    /** Sends again the records of one step path that could not be sent before. */
    public void reUpdateOTANumber(final String path, final IHttpCallback<ResultBean> callback) {
        run(callback, new Request<ResultBean>() {
            @Override
            public ResultBean call() throws Exception {
                ResultBean last = null;
                // Takes the same monitor as cacheOta, so no record can be appended while the queue
                // is being drained and rewritten.
                synchronized (HttpClient.this) {
                    JsonArray cached = cachedOta(path);
                    while (cached.size() > 0) {
                        Map<String, String> p = gson.fromJson(cached.get(0), new TypeToken<LinkedHashMap<String, String>>() {
                        }.getType());
                        last = gson.fromJson(post(path, p), ResultBean.class);
                        // A record is removed and the shorter queue saved only after its post
                        // returns, so a failure leaves the unsent records, the failing one first,
                        // for the next call.
                        cached.remove(0);
                        SPUtils.put(OTA_CACHE_KEY + path, cached.toString());
                    }
                }
                // The reply to the last record sent, or null when the queue was already empty.
                return last;
            }
        });
    }

    // ---------------------------------------------------------------- weather, AGPS, device log

    /** Raw reply whose data is the weather at the point ("longitude,latitude"). */
    public void getWeather(String point, IHttpCallback<String> callback) {
        postRaw("weather/get", params("point", point), callback);
    }

    public void checkAgpsFile(final IHttpCallback<AgpsInfoBean> callback) {
        run(callback, new Request<AgpsInfoBean>() {
            @Override
            public AgpsInfoBean call() throws Exception {
                return gson.fromJson(data(post("agps/check", params())), AgpsInfoBean.class);
            }
        });
    }

    /** logs: a JSON array of bind records. */
    public void uploadBindDeviceInfo(final String logs, final IHttpCallback<Boolean> callback) {
        run(callback, new Request<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // getAsBoolean fails on a missing, null or non-boolean data, and that failure ends
                // in onFaild.
                return data(post("device/log", params("logs", logs))).getAsBoolean();
            }
        });
    }

    // ---------------------------------------------------------------- strava

    /** Uploads one activity (JSON) with the token strava/oauth/token gave; answers with the raw reply. */
    public void uploadStravaActivity(final String accessToken, final String activityJson, final IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                // This accessToken is the parameter, not the client's field; it goes in the form
                // as access_token, while open still adds the stored header if one is set.
                String s = post("strava/upload", params("access_token", accessToken, "activity", activityJson));
                data(s);
                return s;
            }
        });
    }

    // ---------------------------------------------------------------- downloads

    /** Saves url as dir/name and answers with the file's path; a download callback also gets progress. */
    public void down(final String url, final String dir, final String name, final IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                // dir need not exist, because fetch creates missing parent directories before
                // writing.
                File file = new File(dir, name);
                fetch(url, file, new Progress() {
                    @Override
                    public void on(final int percent, long bytes) {
                        // Only an IHttpDownloadCallback gets progress; any other callback gets
                        // just the final path through onSuccess.
                        if (callback instanceof IHttpDownloadCallback) {
                            // Each change of whole percent posts its own main-thread message, at
                            // most 101 of them (0 to 100), and none when the server sends no
                            // length.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    ((IHttpDownloadCallback<String>) callback).onProgress(percent);
                                }
                            });
                        }
                    }
                });
                return file.getAbsolutePath();
            }
        });
    }

    /**
     * Saves url at path. onDownloadFileSize gets the bytes received so far and onProgress the
     * percentage; 100 comes once, when the file is complete.
     */
    public void downFile(final String url, final String path, final IHttpProgressCallback callback) {
        // Uses the pool directly instead of run, because IHttpProgressCallback reports failure
        // through onError rather than onFaild.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, new File(path), new Progress() {
                        @Override
                        public void on(final int percent, final long bytes) {
                            // 100 is held back here so it is posted exactly once below, after
                            // fetch has returned and closed the file; with an unknown length no
                            // progress arrives before that final post.
                            if (callback != null && percent < 100) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onDownloadFileSize(bytes);
                                        callback.onProgress(percent);
                                    }
                                });
                            }
                        }
                    });
                    // Read from disk after writing, so it is the real size even when the server
                    // sent no length.
                    final long size = new File(path).length();
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onDownloadFileSize(size);
                                callback.onProgress(100);
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtil.d("downFile failed " + url + " : " + e);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(toHttpException(e));
                            }
                        });
                    }
                }
            }
        });
    }

    // ---------------------------------------------------------------- plumbing

    private interface Request<T> {
        T call() throws Exception;
    }

    private interface Progress {
        void on(int percent, long bytes);
    }

    /**
     * Both outcomes are posted to the main thread, so callbacks never run on the worker; a null
     * callback still runs the request but reports nothing.
     */
    private <T> void run(final IHttpCallback<T> callback, final Request<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = request.call();
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Any Exception, including parse errors and runtime exceptions from Gson or a
                    // malformed reply, becomes onFaild; an Error is not caught here.
                    LogUtil.d("HttpClient request failed: " + e);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFaild(toHttpException(e));
                            }
                        });
                    }
                }
            }
        });
    }

    private void postRaw(final String path, final Map<String, String> params, IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                return post(path, params);
            }
        });
    }

    private void uploadRaw(final String path, final Map<String, String> params, final String file, IHttpCallback<String> callback) {
        run(callback, new Request<String>() {
            @Override
            public String call() throws Exception {
                return upload(path, params, file);
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * An HttpException keeps its code; anything else is wrapped in a new HttpException.
     */
    private static HttpException toHttpException(Exception e) {
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        return new HttpException(e);
    }

    /** The data of a reply whose code is 1; otherwise an HttpException with the code. */
    private static JsonElement data(String reply) throws HttpException {
        // Text that isn't a JSON object, or an object without code, throws a runtime exception
        // that run turns into onFaild.
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        int code = o.get("code").getAsInt();
        if (code != 1) {
            // For example {code:3, message:"no user"} throws HttpException(3, "code:3 no user"),
            // and a missing or null message leaves "code:3 ".
            String message = o.has("message") && !o.get("message").isJsonNull() ? o.get("message").getAsString() : "";
            throw new HttpException(code, "code:" + code + " " + message);
        }
        // May be JsonNull, or Java null when the field is absent; each caller handles those cases
        // itself.
        return o.get("data");
    }

    private JsonObject userJson(UserBean userBean) {
        // Serialised with the client's Gson, so the server sees the bean's field names; pwd and
        // headerPath are removed on every call.
        JsonObject user = gson.toJsonTree(userBean).getAsJsonObject();
        user.remove("pwd");
        user.remove("headerPath");
        return user;
    }

    private static String installedVersionName() {
        Context context = IdoApp.getAppContext();
        // Any failure while reading the package info gives an empty version name instead of an
        // exception.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> params(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads key, value pairs; a trailing key without a value is dropped, a null value is sent
        // as "", and a repeated key keeps its first position with the later value, e.g. ("a",
        // null, "b") gives {a=""}.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Key and value are both URL-encoded in UTF-8, e.g. "a b&c" becomes "a+b%26c".
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        // Every connection open makes carries the header once a token is stored, downloads in
        // fetch included.
        if (accessToken != null) {
            c.setRequestProperty("accessToken", accessToken);
        }
        return c;
    }

    private String post(String path, Map<String, String> params) throws IOException, HttpException {
        HttpURLConnection c = open(getBaseUrl() + path);
        byte[] body = encode(params).getBytes(UTF8);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // Fixed-length mode sends a Content-Length and streams the body instead of buffering it
        // inside the connection.
        c.setFixedLengthStreamingMode(body.length);
        OutputStream os = c.getOutputStream();
        os.write(body);
        os.close();
        return reply(c, path);
    }

    /** Posts the file's bytes as the body, the fields in the query. */
    private String upload(String path, Map<String, String> params, String filePath) throws IOException, HttpException {
        File file = new File(filePath);
        HttpURLConnection c = open(getBaseUrl() + path + "?" + encode(params));
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/octet-stream");
        // For a missing file the length is 0, and then FileInputStream throws
        // FileNotFoundException, an IOException, which ends the call in onFaild.
        c.setFixedLengthStreamingMode(file.length());
        InputStream in = new FileInputStream(file);
        try {
            OutputStream os = c.getOutputStream();
            try {
                // A null Progress and a total of 0 turn reporting off, so uploads give no
                // progress.
                copy(in, os, null, 0);
            } finally {
                os.close();
            }
        } finally {
            in.close();
        }
        return reply(c, path);
    }

    private static String reply(HttpURLConnection c, String path) throws IOException, HttpException {
        try {
            int status = c.getResponseCode();
            // Any status other than 200, including 201 or 204, fails before the body is read, with
            // the HTTP status passed as the exception's code.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, "http " + status + " for " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            copy(in, out, null, 0);
            in.close();
            String s = new String(out.toByteArray(), UTF8);
            LogUtil.d("HttpClient " + path + " -> " + s);
            return s;
        } finally {
            // In finally so the connection is released after both a read and a failure.
            c.disconnect();
        }
    }

    private void fetch(String url, File file, Progress progress) throws IOException {
        // An empty url fails as an IOException before any connection is made.
        if (TextUtils.isEmpty(url)) {
            throw new IOException("no url to download");
        }
        HttpURLConnection c = open(url);
        try {
            int status = c.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + status + " for " + url);
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The result of mkdirs isn't checked; if it fails, FileOutputStream throws and the
                // download fails.
                parent.mkdirs();
            }
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // getContentLength is -1 when the server sends no length, which turns progress off
                // inside copy.
                copy(in, out, progress, c.getContentLength());
            } finally {
                // Both streams close even when copying fails midway, but the partly written file
                // stays on disk.
                in.close();
                out.close();
            }
        } finally {
            c.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, Progress progress, long total) throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        int lastPercent = -1;
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            done += n;
            if (progress != null && total > 0) {
                // Whole percent, rounded down, e.g. 4,096 of 10,000 bytes gives 40; it is reported
                // only when it differs from the last value.
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress.on(percent, done);
                }
            }
        }
    }

    /**
     * Synchronized on the client, the lock reUpdateOTANumber holds while draining, so an append
     * can't be lost between reading and rewriting the queue.
     */
    private synchronized void cacheOta(String path, Map<String, String> p) {
        JsonArray cached = cachedOta(path);
        cached.add(gson.toJsonTree(p));
        SPUtils.put(OTA_CACHE_KEY + path, cached.toString());
    }

    private JsonArray cachedOta(String path) {
        String s = (String) SPUtils.get(OTA_CACHE_KEY + path, "");
        // An absent or empty stored value starts a new queue; each entry is one params map stored
        // as a JSON object.
        return TextUtils.isEmpty(s) ? new JsonArray() : JsonParser.parseString(s).getAsJsonArray();
    }
}
