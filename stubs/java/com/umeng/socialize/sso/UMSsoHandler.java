package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the UMeng social SDK's single-sign-on handler of one platform. The stand-in starts
 * no sign-in screen, so no activity result ever belongs to an authorization it began.
 */
public abstract class UMSsoHandler {

    /**
     * The activity request code a sign-in of this platform would return with.
     */
    public abstract int getRequestCode();

    /**
     * Registers this handler in the shared share configuration.
     */
    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * Completes a sign-in from its activity result. No sign-in was started by the stand-in, so
     * there is nothing to complete.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
