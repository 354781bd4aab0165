package com.umeng.socialize.sso;

/**
 * Stand-in for the UMeng social SDK's Sina Weibo sign-in handler.
 */
public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 0x5A01;
    }
}
