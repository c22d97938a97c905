package com.id.app.comm.lib.utils;

import android.content.Context;

/**
 * Network check before a request.
 */
public class NetworkUtil {

    /**
     * True when the phone has a connected network.
     */
    public static boolean checkNetworkConnect(Context context) {
        return NetUtils.isConnected(context);
    }
}
