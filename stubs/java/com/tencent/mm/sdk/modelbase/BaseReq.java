package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request sent to WeChat.
 */
public abstract class BaseReq {

    /**
     * The kind of request, one of the {@code ConstantsAPI.COMMAND_} values.
     */
    public abstract int getType();
}
