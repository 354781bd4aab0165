package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Stand-in for the UMeng social SDK's WeChat handler, set up with the WeChat app id and secret;
 * {@link #setToCircle(boolean)} makes it the WeChat Moments handler.
 */
public class UMWXHandler extends UMSsoHandler {

    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /**
     * True for the Moments handler, false (the default) for friend chats.
     */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    /**
     * Whether the SDK tells the user that a large image was compressed. The stand-in compresses
     * nothing and shows no such message either way.
     */
    public void showCompressToast(boolean show) {
    }

    @Override
    public int getRequestCode() {
        return toCircle ? 0x5A05 : 0x5A04;
    }
}
