package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for the UMeng social SDK's QQ sign-in handler, set up with the QQ app id and key.
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 0x5A02;
    }
}
