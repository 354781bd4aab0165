package com.lidroid.xutils;

import com.albevio.artmall.entities.SendParams;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Stand-in for the app's customised xutils HttpUtils: {@link #send} makes the request described by
 * a {@link SendParams} over {@link java.net.HttpURLConnection} on a worker thread and reports to the
 * callback on the main looper (see {@link HttpHandler}).
 */
public class HttpUtils {

    private static final int DEFAULT_SO_TIMEOUT = 15 * 1000;
    private static final long DEFAULT_CACHE_EXPIRY = 60 * 1000;

    private int soTimeout = DEFAULT_SO_TIMEOUT;
    private long currentHttpCacheExpiry = DEFAULT_CACHE_EXPIRY;

    public HttpUtils() {
    }

    /**
     * How long a response may be taken from a cache; 0 makes the connection bypass any installed
     * {@link java.net.ResponseCache}.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentHttpCacheExpiry = currRequestExpiry;
        return this;
    }

    /** Read timeout in milliseconds. */
    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    /** Starts the request and returns its handler, which can be cancelled. */
    public <T> HttpHandler<T> send(SendParams sendParams, RequestCallBack<T> callBack) {
        // Only whether the expiry is above zero matters here. xutils keeps GET responses in its
        // own cache for that many milliseconds.
        HttpHandler<T> handler = new HttpHandler<T>(sendParams, callBack, soTimeout, currentHttpCacheExpiry > 0);
        handler.execute();
        return handler;
    }
}
