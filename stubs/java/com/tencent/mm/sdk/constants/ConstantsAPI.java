package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's constants: the type of a pay request and of its response.
 */
public final class ConstantsAPI {

    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
