// Stands in for Google Play services' sign-in client (com.google.android.gms.auth). Its sign-in
// intent already carries the identity the stand-in picks (GoogleSignIn.setStandInAccount), so
// handing that intent back as the activity result completes the sign-in.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        GoogleSignInAccount account = GoogleSignIn.standInAccount();
        if (account != null) {
            intent.putExtra("id", account.getId());
            intent.putExtra("email", options.isEmailRequested() ? account.getEmail() : null);
            intent.putExtra("displayName", account.getDisplayName());
        }
        return intent;
    }
}
