// Stands in for the AbleCloud SDK's entry point (com.accloud). The account manager exists from
// class load, so it may be asked for before init. There are no cloud services behind the
// stand-in: service calls answer with an error.
package com.accloud.cloudservice;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.accloud.service.ACAccountMgr;
import com.accloud.service.ACException;
import com.accloud.service.ACMsg;

public class AC {
    private static final ACAccountMgr accountMgr = new ACAccountMgr();

    /** No cloud is behind the stand-in: there is no domain to sign the app in to. */
    public static void init(Application app, String domain, long domainId) {
    }

    public static ACAccountMgr accountMgr() {
        return accountMgr;
    }

    public static void sendToService(String subDomain, String serviceName, int serviceVersion, ACMsg req, PayloadCallback<ACMsg> callback) {
        noService(serviceName, callback);
    }

    public static void sendToServiceWithoutSign(String subDomain, String serviceName, int serviceVersion, ACMsg req, PayloadCallback<ACMsg> callback) {
        noService(serviceName, callback);
    }

    private static void noService(String serviceName, final PayloadCallback<ACMsg> callback) {
        if (callback == null) {
            return;
        }
        final ACException e = new ACException(ACException.SERVICE_NOT_AVAILABLE, "no service " + serviceName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.error(e);
            }
        });
    }
}
