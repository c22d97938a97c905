// Stands in for the Facebook login SDK's callback manager (com.facebook): it holds the callback a
// LoginButton was registered with and delivers the sign-in result to it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        FacebookCallback<com.facebook.login.LoginResult> callback;

        public void setCallback(FacebookCallback<com.facebook.login.LoginResult> callback) {
            this.callback = callback;
        }

        public FacebookCallback<com.facebook.login.LoginResult> getCallback() {
            return callback;
        }

        /** The stand-in's sign-in starts no activity, so there is no result to take here. */
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
