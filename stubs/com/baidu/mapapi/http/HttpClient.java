// Stand-in for the Baidu map SDK's request helper (com.baidu.mapapi.http.HttpClient). The token comes
// from the vendor's sign-in service, which is not here: there is none, so cloud requests end with
// the "no token" error. The phone information is this device's.
package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.mapsdkplatform.comjni.util.AppMD5;

public class HttpClient {

    public static String getAuthToken() {
        return null;
    }

    public static String getPhoneInfo() {
        return "&os=android&sv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE)
                + "&mb=" + AppMD5.encodeUrlParamsValue(Build.MODEL);
    }
}
