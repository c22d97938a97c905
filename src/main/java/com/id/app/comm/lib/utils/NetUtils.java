/*
 * Tells whether the phone has a connected network by asking ConnectivityManager for the active
 * network's NetworkInfo. The no-argument form uses IdoApp's app context; a null context, a missing
 * service or no active network each give false.
 */
package com.id.app.comm.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.id.app.comm.lib.IdoApp;

/**
 * Network state.
 */
public class NetUtils {

    public static boolean isConnected() {
        return isConnected(IdoApp.getAppContext());
    }

    /**
     * True when the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
