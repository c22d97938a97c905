// Stands in for the Facebook login SDK's login manager (com.facebook). A sign-in gives the
// stand-in identity (FacebookSdk.standInUser) a new access token and reports it on the main
// looper; with no identity set the sign-in is cancelled.
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private final SecureRandom random = new SecureRandom();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** Signs in the stand-in identity with the permissions asked for. */
    public void logIn(Collection<String> permissions, final FacebookCallback<LoginResult> callback) {
        String userId = standInUserId();
        final LoginResult result;
        if (userId == null) {
            result = null;
        } else {
            AccessToken token = new AccessToken(Long.toHexString(random.nextLong()), FacebookSdk.getApplicationId(), userId);
            AccessToken.setCurrentAccessToken(token);
            result = new LoginResult(token, new HashSet<String>(permissions));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    private static String standInUserId() {
        String[] user = FacebookSdk.standInUser();
        return user == null ? null : user[0];
    }
}
