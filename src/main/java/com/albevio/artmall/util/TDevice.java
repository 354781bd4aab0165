package com.albevio.artmall.util;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import com.albevio.artmall.activity.App;

/**
 * Device state for the whole app: network type, screen width, soft keyboard.
 */
public class TDevice {

    private static final int NETTYPE_NONE = 0;
    private static final int NETTYPE_WIFI = 1;
    private static final int NETTYPE_MOBILE = 2;

    /**
     * @return 0 without a connected network, 1 on Wi-Fi, 2 on any other network
     */
    public static int getNetworkType() {
        // Uses the application's context, so this can be called without an Activity.
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        // Any connected type other than Wi-Fi, not only mobile data, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
    }

    public static float getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Makes the soft keyboard come up with the dialog.
     */
    public static void showSoftKeyboard(Dialog dialog) {
        // The mode applies to the dialog's window. ALWAYS_VISIBLE asks for the keyboard whenever
        // that window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
