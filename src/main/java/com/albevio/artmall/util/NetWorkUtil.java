package com.albevio.artmall.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetWorkUtil {

    /**
     * @return true when there is no usable network (the caller then asks the user to check the
     * network settings)
     */
    public static boolean getNetWork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // The sense is inverted: true means no network. A network that is still connecting also
        // counts as none.
        return info == null || !info.isConnected();
    }

    /**
     * @return 1 on Wi-Fi, 0 otherwise (mobile data or no network: the small images are loaded)
     */
    public static int getNetWorkInfoType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Anything other than a connected Wi-Fi network, including no network, gives 0.
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 0;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, callers treat the device as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
