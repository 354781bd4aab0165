package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's request type: the kind of service asked of
 * {@link com.umeng.socialize.controller.UMServiceFactory}.
 */
public enum RequestType {
    SOCIAL
}
