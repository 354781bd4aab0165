package com.albevio.artmall.util;

import com.lidroid.xutils.HttpUtils;

/**
 * Holds the one HttpUtils the screens send their requests with.
 */
public class HttpUtilHelp {

    private static HttpUtils httpUtils;

    public static synchronized HttpUtils getHttpUtil() {
        // Synchronized, so every caller gets the same instance and shares its settings.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }
}
