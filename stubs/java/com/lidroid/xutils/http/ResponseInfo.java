package com.lidroid.xutils.http;

/**
 * Stand-in for xutils' ResponseInfo: the reply handed to RequestCallBack.onSuccess.
 */
public final class ResponseInfo<T> {

    /** The response body. */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
