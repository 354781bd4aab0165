/*
 * Looks up the app's own PackageInfo through the application instance and returns its version name
 * or code. It falls back to an empty string or 0 when the package lookup throws.
 */
package com.albevio.artmall.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.albevio.artmall.activity.App;

/**
 * The installed app's version name and code, read from the package manager.
 */
public class VersionMsgUtil {

    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    public static final VersionMsgUtil instance = new VersionMsgUtil();

    private VersionMsgUtil() {
    }

    public static VersionMsgUtil getInstance() {
        return instance;
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        App app = App.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
