package com.lidroid.xutils.exception;

/**
 * Stand-in for xutils' HttpException: a failed request, with the HTTP status code (0 when no
 * response arrived, e.g. on an I/O error).
 */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
