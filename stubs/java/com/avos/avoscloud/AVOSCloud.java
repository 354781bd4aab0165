package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for the LeanCloud SDK entry point (com.avos.avoscloud.AVOSCloud). The cloud service is
 * not rebuilt: initialize only keeps the application context that the rest of the stand-in and the
 * app's push receiver use, and the debug switch turns on the stand-in's own log lines.
 */
public class AVOSCloud {

    /** The application context handed to {@link #initialize}. */
    public static Context applicationContext;

    private static boolean debugLogEnabled;

    public static void initialize(Context context, String applicationId, String clientKey) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setDebugLogEnabled(boolean enabled) {
        debugLogEnabled = enabled;
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }
}
