/*
 * A generic response wrapper that pairs a typed data payload with resultCode, code and message.
 */
package com.vallelia.veryfitpro.common.bean;

public class ResultBean<T> {
    public T data;
    public int resultCode;
    public String message;
    public int code;
}
