package com.albevio.artmall.util;

import android.util.Log;

import com.albevio.artmall.activity.App;

/**
 * Logging helper; writes only while App.logSwitch is on (development and test builds).
 */
public class LogUtil {

    private static final String TAG = "artmall";

    public static void i(Object msg) {
        if (App.logSwitch) {
            // String.valueOf lets null messages print as "null" instead of throwing.
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (App.logSwitch) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
