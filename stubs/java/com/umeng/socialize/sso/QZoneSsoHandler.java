package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the UMeng social SDK's QZone sign-in handler, set up with the QQ app id and key.
 */
public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 0x5A03;
    }
}
