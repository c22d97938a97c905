// Stands in for the app's cloud server (accounts, files, feedback, ranking, app and firmware
// versions, weather, AGPS, device logs, Strava authorisation and uploads, H5 documents) that
// common.http.HttpClient and the web screen talk to. A small JDK HTTP server on loopback that answers
// only from what it holds and what it was given.
package com.vallelia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every reply is JSON {code, resultCode, message, data}; code 1 is success. Requests are POSTs
 * with form fields (or a file body with the fields in the query); stored files are served by GET
 * under /files/.
 */
public class StandInServer {
    private static final long CODE_LIFETIME = 30 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    private final File fileDir;
    private HttpServer server;
    private String baseUrl;

    /**
     * Accounts, sent codes, feedback, ranking entries, versions, firmware records, weather, tokens
     * and uploaded activities are held only in these in-memory fields, so a new instance starts
     * with none of them, unlike the cloud server, which keeps accounts from one run to the next.
     */
    private final List<Account> accounts = new ArrayList<>();
    private int nextUserId = 1001;
    private final Map<String, String[]> codes = new HashMap<>();      // account -> {code, time}
    private final Map<String, List<String>> mailbox = new HashMap<>(); // account -> codes sent
    private JsonArray feedbackTypes = new JsonArray();
    private final List<JsonObject> feedbackRecords = new ArrayList<>();
    private final Map<String, int[]> rankEntries = new LinkedHashMap<>(); // user|country|day -> {steps, distance}
    private JsonObject appVersion;
    private final List<JsonObject> firmware = new ArrayList<>();
    private final Map<String, Integer> otaCounts = new HashMap<>();
    private final Map<String, JsonObject> weather = new LinkedHashMap<>(); // "lng,lat" -> weather
    private JsonObject agps;
    private final List<JsonElement> deviceLogs = new ArrayList<>();
    private final List<String> accessTokens = new ArrayList<>();
    private final Map<String, List<JsonObject>> stravaActivities = new HashMap<>(); // token -> activities

    static class Account {
        String id;
        String account;
        String openId;
        String pwd;
        boolean closed;
        String lastUseTime;
        JsonObject profile = new JsonObject();
    }

    public StandInServer(File fileDir) {
        this.fileDir = fileDir;
        fileDir.mkdirs();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public synchronized StandInServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    // ---- what a test gives the server, and what a test reads back ----

    /** Codes mailed to an account, oldest first, as the user's mailbox would hold them. */
    public synchronized List<String> mailbox(String account) {
        List<String> list = mailbox.get(account);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public synchronized void setFeedbackTypes(String json) {
        feedbackTypes = JsonParser.parseString(json).getAsJsonArray();
    }

    public synchronized List<JsonObject> feedbackRecords() {
        return new ArrayList<>(feedbackRecords);
    }

    public synchronized void setAppVersion(String versionName, byte[] apk, boolean forceUpdate, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("versionName", versionName);
        o.addProperty("url", storeFile("app-" + versionName + ".apk", apk));
        o.addProperty("fileSize", apk.length);
        o.addProperty("forceUpdate", forceUpdate);
        o.addProperty("description", description);
        appVersion = o;
    }

    public synchronized void addFirmware(int deviceId, int version, byte[] file, String descriptionChinese,
                                         String descriptionEnglish, boolean forceUpdate, boolean specialUpgrade,
                                         int downloadLimit) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("id", firmware.size() + 1);
        o.addProperty("deviceId", deviceId);
        o.addProperty("version", version);
        o.addProperty("url", storeFile("firmware_" + deviceId + "_" + version + ".zip", file));
        o.addProperty("descriptionChinese", descriptionChinese);
        o.addProperty("descriptionEnglish", descriptionEnglish);
        o.addProperty("forceUpdate", forceUpdate);
        o.addProperty("specialUpgrade", specialUpgrade);
        o.addProperty("downloadLimit", downloadLimit);
        firmware.add(o);
    }

    /** How often a firmware step path ("firmware/recordStep1" ...) was recorded. */
    public synchronized int otaCount(String path) {
        Integer n = otaCounts.get(path);
        return n == null ? 0 : n;
    }

    /** Weather for a place given as "longitude,latitude"; weatherJson in the app's WeatherBean form. */
    public synchronized void putWeather(String point, String weatherJson) {
        weather.put(point, JsonParser.parseString(weatherJson).getAsJsonObject());
    }

    public synchronized void setAgpsFile(byte[] data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("md5", md5(data));
        o.addProperty("url", storeFile("cep_pak.bin", data));
        agps = o;
    }

    public synchronized List<JsonElement> deviceLogs() {
        return new ArrayList<>(deviceLogs);
    }

    /** Activities uploaded with a Strava token, in the order they came. */
    public synchronized List<JsonObject> stravaActivities(String token) {
        List<JsonObject> list = stravaActivities.get(token);
        return list == null ? new ArrayList<JsonObject>() : new ArrayList<>(list);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring("files/".length()));
                return;
            }
            if (path.startsWith("h5/device/")) {
                serveFile(ex, path.substring("h5/device/".length()));
                return;
            }
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(path, p, body);
            }
            if (reply == null) {
                send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json;charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, Map<String, String> p, byte[] body) throws IOException {
        switch (path) {
            case "user/login": return login(p.get("account"), p.get("pwd"));
            case "user/register": return register(JsonParser.parseString(p.get("user")).getAsJsonObject());
            case "user/checkAccountStatus": return ok(new com.google.gson.JsonPrimitive(status(p.get("account"))));
            case "user/checkExist": return ok(new com.google.gson.JsonPrimitive(status(p.get("account")) == 2));
            case "user/sendCode": return sendCode(p.get("account"));
            case "user/resetPassword": return resetPassword(p.get("account"), p.get("pwd"), p.get("code"));
            case "user/changePassword": return changePassword(p.get("userId"), p.get("oldPwd"), p.get("newPwd"));
            case "user/closeAccount": return closeAccount(p.get("userId"));
            case "user/loginWithFacebook": return loginWithFacebook(p);
            case "user/update": return update(JsonParser.parseString(p.get("user")).getAsJsonObject());
            case "user/uploadHeader": return uploadForUser(p.get("userId"), "headerUrl", "header.png", body);
            case "user/uploadDb": return uploadForUser(p.get("userId"), "dataUrl", "pro_health_data.zip", body);
            case "user/updateLastUseTime": return updateLastUseTime(p.get("userId"), p.get("time"));
            case "file/upload": return ok(new com.google.gson.JsonPrimitive(storeFile(p.get("name"), body)));
            case "feedback/types": return ok(feedbackTypes);
            case "feedback/chineseName": return chineseName(p.get("parentId"), p.get("id"));
            case "feedback/add": return addFeedback(p);
            case "rank/update": return updateRank(p);
            case "rank/get": return getRank(p.get("userId"), p.get("country"));
            case "app/version": return appVersion(p.get("versionName"));
            case "firmware/latest": return latestFirmware(Integer.parseInt(p.get("deviceId")));
            case "auth/accessToken": return accessToken();
            case "weather/get": return weather(p.get("point"));
            case "agps/check": return agps == null ? fail(0, "no agps file") : ok(agps);
            case "device/log": return deviceLog(p.get("logs"));
            case "strava/oauth/token": return stravaToken();
            case "strava/upload": return stravaUpload(p.get("access_token"), p.get("activity"));
            default:
                if (path.startsWith("firmware/recordStep")) {
                    return recordOta(path, p);
                }
                return null;
        }
    }

    // ---- accounts ----

    private Account byAccount(String account) {
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).account != null && accounts.get(i).account.equalsIgnoreCase(account)) {
                return accounts.get(i);
            }
        }
        return null;
    }

    private Account byId(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** 0 never registered here, 1 closed, 2 in use. */
    private int status(String account) {
        Account a = byAccount(account);
        return a == null ? 0 : a.closed ? 1 : 2;
    }

    private JsonObject user(Account a) {
        JsonObject u = a.profile.deepCopy();
        u.addProperty("id", a.id);
        if (a.account != null) {
            u.addProperty("account", a.account);
        }
        u.addProperty("accountStatus", a.closed ? 1 : 2);
        return u;
    }

    private JsonObject login(String account, String pwd) {
        Account a = byAccount(account);
        if (a == null) {
            return fail(10011, "account does not exist");
        }
        if (a.closed) {
            return fail(10025, "account closed");
        }
        if (!a.pwd.equals(pwd)) {
            return fail(10012, "wrong password");
        }
        return ok(user(a));
    }

    private JsonObject register(JsonObject u) {
        String account = u.get("account").getAsString();
        if (status(account) == 2) {
            return fail(10014, "account already registered");
        }
        Account a = new Account();
        a.id = String.valueOf(nextUserId++);
        a.account = account;
        a.pwd = u.get("pwd").getAsString();
        a.profile = profileOf(u);
        accounts.add(a);
        return ok(user(a));
    }

    private static JsonObject profileOf(JsonObject u) {
        JsonObject p = u.deepCopy();
        p.remove("id");
        p.remove("account");
        p.remove("pwd");
        p.remove("accountStatus");
        return p;
    }

    private JsonObject sendCode(String account) {
        if (status(account) != 2) {
            return fail(10019, "account does not exist");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(account.toLowerCase(Locale.US), new String[]{code, String.valueOf(System.currentTimeMillis())});
        List<String> box = mailbox.get(account);
        if (box == null) {
            box = new ArrayList<>();
            mailbox.put(account, box);
        }
        box.add(code);
        System.out.println("StandInServer: mail to " + account + ": verification code " + code);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject resetPassword(String account, String pwd, String code) {
        Account a = byAccount(account);
        if (a == null || a.closed) {
            return fail(10019, "account does not exist");
        }
        String[] held = codes.get(account.toLowerCase(Locale.US));
        if (held == null || !held[0].equals(code)) {
            return fail(10020, "wrong verification code");
        }
        if (System.currentTimeMillis() - Long.parseLong(held[1]) > CODE_LIFETIME) {
            return fail(10021, "verification code expired");
        }
        codes.remove(account.toLowerCase(Locale.US));
        a.pwd = pwd;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject changePassword(String userId, String oldPwd, String newPwd) {
        Account a = byId(userId);
        if (a == null || a.closed) {
            return fail(10011, "account does not exist");
        }
        if (!a.pwd.equals(oldPwd)) {
            return fail(10024, "wrong old password");
        }
        a.pwd = newPwd;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject closeAccount(String userId) {
        Account a = byId(userId);
        if (a == null || a.closed) {
            return fail(10011, "account does not exist");
        }
        a.closed = true;
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject loginWithFacebook(Map<String, String> p) {
        String openId = p.get("openId");
        if (openId == null || openId.isEmpty()) {
            return fail(0, "openId missing");
        }
        Account a = null;
        for (Account x : accounts) {
            if (openId.equals(x.openId) && !x.closed) {
                a = x;
            }
        }
        if (a == null) {
            a = new Account();
            a.id = String.valueOf(nextUserId++);
            a.openId = openId;
            a.pwd = "";
            a.profile.addProperty("username", p.get("name"));
            a.profile.addProperty("headerUrl", p.get("headerUrl"));
            a.profile.addProperty("migrated", Boolean.parseBoolean(p.get("migrated")));
            accounts.add(a);
        }
        return ok(user(a));
    }

    private JsonObject update(JsonObject u) {
        Account a = u.has("id") ? byId(u.get("id").getAsString()) : null;
        if (a == null || a.closed) {
            return fail(10011, "account does not exist");
        }
        for (Map.Entry<String, JsonElement> e : profileOf(u).entrySet()) {
            a.profile.add(e.getKey(), e.getValue());
        }
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject uploadForUser(String userId, String field, String name, byte[] body) throws IOException {
        Account a = userId == null ? null : byId(userId);
        if (a == null || a.closed) {
            return fail(10011, "account does not exist");
        }
        String url = storeFile(a.id + "_" + name, body);
        a.profile.addProperty(field, url);
        return ok(new com.google.gson.JsonPrimitive(url));
    }

    private JsonObject updateLastUseTime(String userId, String time) {
        Account a = userId == null ? null : byId(userId);
        if (a == null) {
            return fail(10011, "account does not exist");
        }
        a.lastUseTime = time;
        return ok(JsonNull.INSTANCE);
    }

    // ---- feedback ----

    private JsonObject chineseName(String parentId, String id) {
        for (JsonElement e : feedbackTypes) {
            JsonObject parent = e.getAsJsonObject();
            if (!String.valueOf(parent.get("id").getAsString()).equals(parentId) || !parent.has("childs")) {
                continue;
            }
            for (JsonElement c : parent.getAsJsonArray("childs")) {
                JsonObject child = c.getAsJsonObject();
                if (child.get("id").getAsString().equals(id) && parent.has("chineseName") && child.has("chineseName")) {
                    JsonArray names = new JsonArray();
                    names.add(parent.get("chineseName"));
                    names.add(child.get("chineseName"));
                    return ok(names);
                }
            }
        }
        return fail(0, "no such feedback type");
    }

    private JsonObject addFeedback(Map<String, String> p) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            r.addProperty(e.getKey(), e.getValue());
        }
        r.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        feedbackRecords.add(r);
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    // ---- ranking ----

    private JsonObject updateRank(Map<String, String> p) {
        Account a = byId(p.get("userId"));
        if (a == null || a.closed) {
            return fail(10011, "account does not exist");
        }
        rankEntries.put(a.id + "|" + p.get("country") + "|" + now("yyyy-MM-dd"),
                new int[]{Integer.parseInt(p.get("steps")), Integer.parseInt(p.get("distance"))});
        return ok(new com.google.gson.JsonPrimitive("ok"));
    }

    /** Today's entries of one country, sorted high to low; the caller's own values and places. */
    private JsonObject getRank(String userId, String country) {
        String suffix = "|" + country + "|" + now("yyyy-MM-dd");
        final List<String> users = new ArrayList<>();
        final List<int[]> values = new ArrayList<>();
        for (Map.Entry<String, int[]> e : rankEntries.entrySet()) {
            if (e.getKey().endsWith(suffix)) {
                users.add(e.getKey().substring(0, e.getKey().indexOf('|')));
                values.add(e.getValue());
            }
        }
        JsonObject r = new JsonObject();
        r.add("userStepRankInfo", ranked(users, values, 0, "steps"));
        r.add("userDistanceRankInfo", ranked(users, values, 1, "distance"));
        int me = users.indexOf(userId);
        r.addProperty("steps", me < 0 ? 0 : values.get(me)[0]);
        r.addProperty("distance", me < 0 ? 0 : values.get(me)[1]);
        r.addProperty("stepRank", me < 0 ? 0 : place(values, values.get(me)[0], 0));
        r.addProperty("distanceRank", me < 0 ? 0 : place(values, values.get(me)[1], 1));
        return ok(r);
    }

    private JsonArray ranked(List<String> users, List<int[]> values, int k, String name) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            order.add(i);
        }
        order.sort((x, y) -> Integer.compare(values.get(y)[k], values.get(x)[k]));
        JsonArray list = new JsonArray();
        for (int i : order) {
            Account a = byId(users.get(i));
            JsonObject o = new JsonObject();
            o.addProperty(name, values.get(i)[k]);
            o.add("headerUrl", a.profile.has("headerUrl") ? a.profile.get("headerUrl") : JsonNull.INSTANCE);
            o.add("username", a.profile.has("username") ? a.profile.get("username") : JsonNull.INSTANCE);
            list.add(o);
        }
        return list;
    }

    private static int place(List<int[]> values, int mine, int k) {
        int higher = 0;
        for (int[] v : values) {
            if (v[k] > mine) {
                higher++;
            }
        }
        return higher + 1;
    }

    // ---- versions, firmware ----

    private JsonObject appVersion(String clientVersion) {
        if (appVersion == null || compareVersions(appVersion.get("versionName").getAsString(), clientVersion) <= 0) {
            return ok(JsonNull.INSTANCE);
        }
        return ok(appVersion);
    }

    /** Dotted versions compared number by number; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(part(x, i), part(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long part(String[] s, int i) {
        if (i >= s.length) {
            return 0;
        }
        String digits = s[i].replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject latestFor(int deviceId) {
        JsonObject best = null;
        for (JsonObject f : firmware) {
            if (f.get("deviceId").getAsInt() == deviceId
                    && (best == null || f.get("version").getAsInt() > best.get("version").getAsInt())) {
                best = f;
            }
        }
        return best;
    }

    private JsonObject latestFirmware(int deviceId) {
        JsonObject f = latestFor(deviceId);
        return f == null ? fail(0, "no firmware for device " + deviceId) : ok(f);
    }

    /** Step 1 counts a download against the latest record's limit; the others only count. */
    private JsonObject recordOta(String path, Map<String, String> p) {
        if (path.equals("firmware/recordStep1")) {
            String id = p.get("deviceId");
            JsonObject f = id == null || !id.matches("-?\\d+") ? null : latestFor(Integer.parseInt(id));
            if (f == null) {
                return fail(0, "no firmware for device");
            }
            int limit = f.get("downloadLimit").getAsInt();
            if (limit > 0 && otaCount(path) >= limit) {
                return fail(80010, "download limit reached");
            }
        }
        otaCounts.put(path, otaCount(path) + 1);
        return ok(JsonNull.INSTANCE);
    }

    private JsonObject accessToken() {
        String token = Long.toHexString(random.nextLong());
        accessTokens.add(token);
        return ok(new com.google.gson.JsonPrimitive(token));
    }

    // ---- strava ----

    private JsonObject stravaToken() {
        String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        stravaActivities.put(token, new ArrayList<JsonObject>());
        return ok(new com.google.gson.JsonPrimitive(token));
    }

    /** Keeps the activity under its token and answers with it and its id; an unknown token is refused. */
    private JsonObject stravaUpload(String token, String activity) {
        List<JsonObject> list = token == null ? null : stravaActivities.get(token);
        if (list == null) {
            return fail(401, "strava token not authorized");
        }
        JsonObject a = JsonParser.parseString(activity).getAsJsonObject();
        a.addProperty("id", list.size() + 1);
        list.add(a);
        return ok(a.deepCopy());
    }

    // ---- weather, device logs ----

    /** The held place nearest to the point, within one degree. */
    private JsonObject weather(String point) {
        double[] q = point(point);
        JsonObject best = null;
        double bestD = 1.0;
        for (Map.Entry<String, JsonObject> e : weather.entrySet()) {
            double[] w = point(e.getKey());
            double d = Math.hypot(w[0] - q[0], w[1] - q[1]);
            if (d <= bestD) {
                bestD = d;
                best = e.getValue();
            }
        }
        return best == null ? fail(0, "no weather for " + point) : ok(best);
    }

    private static double[] point(String s) {
        String[] p = s.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    private JsonObject deviceLog(String logs) {
        JsonArray a = JsonParser.parseString(logs).getAsJsonArray();
        for (JsonElement e : a) {
            deviceLogs.add(e);
        }
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    // ---- files ----

    private String storeFile(String name, byte[] data) throws IOException {
        String safe = (name == null || name.isEmpty() ? "file" : name).replaceAll("[^A-Za-z0-9._-]", "_");
        String stored = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "_" + safe;
        Files.write(new File(fileDir, stored).toPath(), data);
        return baseUrl + "files/" + stored;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(fileDir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream", Files.readAllBytes(f.toPath()));
        }
    }

    // ---- helpers ----

    private JsonObject ok(JsonElement data) {
        JsonObject o = reply(1, "success");
        o.add("data", data);
        return o;
    }

    private JsonObject fail(int code, String message) {
        JsonObject o = reply(code, message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("resultCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            try {
                if (i < 0) {
                    m.put(URLDecoder.decode(kv, "UTF-8"), "");
                } else {
                    m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
