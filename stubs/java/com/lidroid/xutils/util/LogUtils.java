package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xutils' LogUtils: info logging switched by {@link #allowI}. The tag names the
 * calling class and method, so log lines show where they came from.
 */
public class LogUtils {

    public static boolean allowI = true;

    private LogUtils() {
    }

    public static void i(String content) {
        if (!allowI) return;
        Log.i(callerTag(), String.valueOf(content));
    }

    private static String callerTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName()
                + "(L:" + caller.getLineNumber() + ")";
    }
}
