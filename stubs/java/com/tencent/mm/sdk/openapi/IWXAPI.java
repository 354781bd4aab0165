package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's entry point, made by {@link WXAPIFactory}.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * Hands a request to WeChat. No WeChat runs beside the stand-in: the request is recorded and
     * no result ever comes back, so a payment stays unpaid.
     */
    boolean sendReq(BaseReq req);

    /**
     * Reads the result WeChat handed back in an intent and gives it to the handler; false when
     * there is none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
