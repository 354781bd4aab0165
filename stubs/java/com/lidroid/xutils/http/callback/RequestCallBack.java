package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xutils' RequestCallBack: receives the stages of one request made by
 * {@link com.lidroid.xutils.HttpUtils#send}. Every method is called on the main thread.
 */
public abstract class RequestCallBack<T> {

    /**
     * Unlike xutils, no onCancelled, rate or user tag here.
     */
    private String requestUrl;

    /** The request is about to be sent. */
    public void onStart() {
    }

    /** Bytes sent (isUploading) or received so far out of total. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    /** The server answered with a 2xx status. */
    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    /** The server answered with another status, or the request failed; msg describes it. */
    public abstract void onFailure(HttpException error, String msg);

    /** The full URL of the request, with its query string; set before onStart. */
    public final String getRequestUrl() {
        return requestUrl;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
