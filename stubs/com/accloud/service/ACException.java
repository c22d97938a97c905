// Stands in for the AbleCloud SDK's error (com.accloud): an error code and a message.
package com.accloud.service;

public class ACException extends Exception {
    /** No such account. */
    public static final int ACCOUNT_NOT_EXIST = 3501;
    /** The verification code is wrong or was never sent. */
    public static final int VERIFY_CODE_ERROR = 3503;
    /** Wrong password. */
    public static final int PASSWORD_WRONG = 3504;
    /** The call needs a signed-in user. */
    public static final int NO_LOGIN = 3514;
    /** The stand-in has no cloud services. */
    public static final int SERVICE_NOT_AVAILABLE = 3930;

    private final int errorCode;

    public ACException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ACException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
