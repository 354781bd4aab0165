package com.avos.avoscloud;

/**
 * Stand-in for the LeanCloud SDK's base exception (com.avos.avoscloud.AVException): a message and
 * an error code.
 */
public class AVException extends Exception {

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
