package com.lidroid.xutils.http.client;

/**
 * Stand-in for xutils' HttpRequest; the app only uses its nested {@link HttpMethod}.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    /** The HTTP methods the app's requests use. */
    public enum HttpMethod {
        /**
         * Only GET and POST here; xutils also has PUT, DELETE and others.
         */
        GET, POST
    }
}
