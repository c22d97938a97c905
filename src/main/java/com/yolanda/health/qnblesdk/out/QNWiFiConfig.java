/*
 * Parcelable holder of a Wi-Fi SSID and password, with chainable setters and two length checks
 * that callers can run before use. Parceling writes ssid and then pwd, and reads them back in that
 * order.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QNWiFiConfig implements Parcelable {

    private String ssid;
    private String pwd;

    public QNWiFiConfig(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public QNWiFiConfig() {
    }

    public String getSsid() {
        return ssid;
    }

    public QNWiFiConfig setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getPwd() {
        return pwd;
    }

    public QNWiFiConfig setPwd(String pwd) {
        this.pwd = pwd;
        return this;
    }

    /**
     * Valid only when non-empty and at most 32 chars, counted as String length (UTF-16 units)
     * rather than bytes.
     */
    public boolean checkSSIDVail() {
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        return ssid.length() <= 32;
    }

    /**
     * A null or empty password counts as valid, and otherwise it must be 8 to 64 chars inclusive,
     * so 7 fails and 64 passes.
     */
    public boolean checkPWDVail() {
        if (!TextUtils.isEmpty(pwd)) {
            return pwd.length() >= 8 && pwd.length() <= 64;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ssid);
        dest.writeString(this.pwd);
    }

    protected QNWiFiConfig(Parcel in) {
        this.ssid = in.readString();
        this.pwd = in.readString();
    }

    public static final Parcelable.Creator<QNWiFiConfig> CREATOR = new Parcelable.Creator<QNWiFiConfig>() {
        @Override
        public QNWiFiConfig createFromParcel(Parcel source) {
            return new QNWiFiConfig(source);
        }

        @Override
        public QNWiFiConfig[] newArray(int size) {
            return new QNWiFiConfig[size];
        }
    };
}
