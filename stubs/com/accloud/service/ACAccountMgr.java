// Stands in for the AbleCloud account SDK's account manager (com.accloud): the legacy cloud
// accounts, kept in this process. Accounts come from a JSON file named by the system property
// "veryfitpro.accloud.accounts" ([{account, pwd, name, openId, profile:{...}}]); the last
// verification code sent to an account is kept for resetPassword. Every answer is posted to the
// main looper.
package com.accloud.service;

import android.os.Handler;
import android.os.Looper;

import com.accloud.cloudservice.PayloadCallback;
import com.accloud.cloudservice.VoidCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the accounts in this object's memory instead of asking the AbleCloud servers. The first
 * lookup reads the JSON file once. A missing property or an unreadable file leaves the list empty,
 * so checkExist answers false and login reports ACCOUNT_NOT_EXIST. Each sign-in sets the shared
 * current account, and getUserProfile copies its profile from there. resetPassword needs an
 * earlier sendVerifyCode for the same account, with the account matched regardless of case.
 */
public class ACAccountMgr {
    public static final String ACCOUNTS_FILE_KEY = "veryfitpro.accloud.accounts";

    private static class Account {
        long userId;
        String account;
        String pwd;
        String name;
        String openId;
        ACObject profile = new ACObject();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private long nextUserId = 1;
    private Account current;
    private boolean loaded;

    /** Adds a legacy account; profile keys as the cloud keeps them (birthday, gender, height, weight, headPhoto, dbUrl, dbName). */
    private void addAccount(String account, String pwd, String name, ACObject profile) {
        Account a = new Account();
        a.userId = nextUserId++;
        a.account = account;
        a.pwd = pwd;
        a.name = name;
        if (profile != null) {
            a.profile = profile;
        }
        accounts.add(a);
    }

    // ---- the SDK's calls ----

    public synchronized boolean isLogin() {
        return current != null;
    }

    public synchronized void logout() {
        current = null;
    }

    public void checkExist(String account, PayloadCallback<Boolean> callback) {
        boolean exists;
        synchronized (this) {
            exists = find(account) != null;
        }
        success(callback, exists);
    }

    public void login(String account, String pwd, PayloadCallback<ACUserInfo> callback) {
        Account a;
        synchronized (this) {
            a = find(account);
            if (a != null && a.pwd.equals(pwd)) {
                current = a;
            }
        }
        if (a == null) {
            error(callback, ACException.ACCOUNT_NOT_EXIST, "account does not exist");
        } else if (!a.pwd.equals(pwd)) {
            error(callback, ACException.PASSWORD_WRONG, "wrong password");
        } else {
            success(callback, new ACUserInfo(a.userId, a.name));
        }
    }

    /** Signs in the account linked to the platform's open id, making one on its first sign-in. */
    public void loginWithOpenId(ACThirdPlatform platform, String openId, String accessToken, PayloadCallback<ACUserInfo> callback) {
        Account a = null;
        synchronized (this) {
            load();
            for (Account x : accounts) {
                if (openId != null && openId.equals(x.openId)) {
                    a = x;
                }
            }
            if (a == null) {
                a = new Account();
                a.userId = nextUserId++;
                a.openId = openId;
                a.pwd = "";
                a.name = "";
                accounts.add(a);
            }
            current = a;
        }
        success(callback, new ACUserInfo(a.userId, a.name));
    }

    public void getUserProfile(PayloadCallback<ACObject> callback) {
        ACObject profile = null;
        synchronized (this) {
            if (current != null) {
                profile = new ACObject();
                for (String k : current.profile.getKeys()) {
                    profile.put(k, current.profile.get(k));
                }
            }
        }
        if (profile == null) {
            error(callback, ACException.NO_LOGIN, "not signed in");
        } else {
            success(callback, profile);
        }
    }

    public void sendVerifyCode(String account, int template, final VoidCallback callback) {
        boolean sent = false;
        synchronized (this) {
            if (find(account) != null) {
                String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
                codes.put(key(account), code);
                sent = true;
            }
        }
        if (sent) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.success();
                }
            });
        } else {
            final ACException e = new ACException(ACException.ACCOUNT_NOT_EXIST, "account does not exist");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.error(e);
                }
            });
        }
    }

    /** Sets a new password when the code is the one last sent to the account, and signs it in. */
    public void resetPassword(String account, String verifyCode, String newPassword, PayloadCallback<ACUserInfo> callback) {
        Account a;
        boolean codeOk;
        synchronized (this) {
            a = find(account);
            codeOk = a != null && verifyCode != null && verifyCode.equals(codes.get(key(account)));
            if (codeOk) {
                codes.remove(key(account));
                a.pwd = newPassword;
                current = a;
            }
        }
        if (a == null) {
            error(callback, ACException.ACCOUNT_NOT_EXIST, "account does not exist");
        } else if (!codeOk) {
            error(callback, ACException.VERIFY_CODE_ERROR, "wrong verification code");
        } else {
            success(callback, new ACUserInfo(a.userId, a.name));
        }
    }

    // ---- helpers ----

    private static String key(String account) {
        return account == null ? "" : account.toLowerCase(Locale.US);
    }

    private Account find(String account) {
        load();
        for (Account a : accounts) {
            if (a.account != null && a.account.equalsIgnoreCase(account)) {
                return a;
            }
        }
        return null;
    }

    private void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        String path = System.getProperty(ACCOUNTS_FILE_KEY);
        if (path == null) {
            return;
        }
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                ACObject profile = new ACObject();
                JSONObject p = o.optJSONObject("profile");
                if (p != null) {
                    for (Iterator<String> it = p.keys(); it.hasNext(); ) {
                        String k = it.next();
                        profile.put(k, p.optString(k));
                    }
                }
                addAccount(o.optString("account"), o.optString("pwd"), o.optString("name"), profile);
                accounts.get(accounts.size() - 1).openId = o.has("openId") ? o.optString("openId") : null;
            }
        } catch (Exception e) {
            System.err.println("ACAccountMgr: cannot read " + path + ": " + e);
        }
    }

    private <T> void success(final PayloadCallback<T> callback, final T result) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    private void error(final PayloadCallback<?> callback, int code, String message) {
        if (callback == null) {
            return;
        }
        final ACException e = new ACException(code, message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.error(e);
            }
        });
    }
}
