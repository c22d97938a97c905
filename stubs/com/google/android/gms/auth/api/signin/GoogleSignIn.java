// Stands in for Google Play services' Google sign-in (com.google.android.gms.auth). The stand-in
// signs in the identity a caller sets with setStandInAccount (none: the sign-in is cancelled).
// Fit permissions asked for with requestPermissions are granted, as if the user agreed.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleSignIn {
    private static GoogleSignInAccount standIn;
    private static GoogleSignInAccount lastSignedIn;
    private static final Map<String, Set<String>> granted = new HashMap<>();

    public static synchronized void setStandInAccount(String id, String email, String displayName) {
        standIn = id == null ? null : new GoogleSignInAccount(id, email, displayName);
    }

    static synchronized GoogleSignInAccount standInAccount() {
        return standIn;
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastSignedIn;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account carried by a sign-in result intent, or null. */
    public static GoogleSignInAccount accountIn(Intent intent) {
        if (intent == null || intent.getStringExtra("id") == null) {
            return null;
        }
        return new GoogleSignInAccount(intent.getStringExtra("id"), intent.getStringExtra("email"),
                intent.getStringExtra("displayName"));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent intent) {
        GoogleSignInAccount account = accountIn(intent);
        if (account == null) {
            // A cancelled sign-in fails with CANCELED (16) here, where Play services reports
            // SIGN_IN_CANCELLED (12501).
            return Task.forException(new ApiException(new Status(Status.CANCELED, "sign-in cancelled")));
        }
        synchronized (GoogleSignIn.class) {
            lastSignedIn = account;
        }
        return Task.forResult(account);
    }

    public static synchronized boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        Set<String> set = account == null ? null : granted.get(account.getId());
        return set != null && set.containsAll(options.permissions());
    }

    /**
     * The permissions are granted at once and activity and requestCode are ignored, so no
     * onActivityResult follows; Play services shows a consent screen and reports through
     * onActivityResult.
     */
    public static synchronized void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, FitnessOptions options) {
        if (account == null) {
            return;
        }
        Set<String> set = granted.get(account.getId());
        if (set == null) {
            set = new HashSet<>();
            granted.put(account.getId(), set);
        }
        set.addAll(options.permissions());
    }

    /** Whether the account may write the data type: "name:access". */
    public static synchronized boolean isGranted(GoogleSignInAccount account, String permission) {
        Set<String> set = account == null ? null : granted.get(account.getId());
        return set != null && set.contains(permission);
    }
}
