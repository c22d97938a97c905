package com.id.app.comm.lib.http;

/**
 * A failed request. errorCode carries the server's or the account service's code when there is
 * one, 0 otherwise.
 */
public class HttpException extends Exception {

    public int errorCode;

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "HttpException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
