// Stands in for Google Play services' internal reader of a sign-in activity result
// (com.google.android.gms.auth).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

/**
 * No account means cancelled here; the real reader uses the status the sign-in returned.
 */
public class zzi {
    public static GoogleSignInResult getSignInResultFromIntent(Intent intent) {
        GoogleSignInAccount account = GoogleSignIn.accountIn(intent);
        return new GoogleSignInResult(account != null ? new Status(Status.SUCCESS, "signed in")
                : new Status(Status.CANCELED, "sign-in cancelled"));
    }
}
