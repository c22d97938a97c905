// Stands in for Google Play services' call status (com.google.android.gms.common.api).
// Codes of 0 and below are successes.
package com.google.android.gms.common.api;

public class Status {
    public static final int SUCCESS = 0;
    public static final int SIGN_IN_REQUIRED = 4;
    /**
     * Play services reports an unconnected client as API_NOT_CONNECTED (17); there 8 means
     * INTERNAL_ERROR.
     */
    public static final int NOT_CONNECTED = 8;
    public static final int CANCELED = 16;
    public static final int PERMISSION_DENIED = 5000;

    private final int statusCode;
    private final String message;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
