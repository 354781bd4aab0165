package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response WeChat hands back: errCode 0 is success, -2 the user
 * cancelled.
 */
public abstract class BaseResp {

    public int errCode;
    public String errStr;

    /**
     * The kind of request answered, one of the {@code ConstantsAPI.COMMAND_} values.
     */
    public abstract int getType();
}
