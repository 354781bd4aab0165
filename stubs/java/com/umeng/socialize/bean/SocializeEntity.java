package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's service entity: the share service a result belongs to,
 * handed to {@code SnsPostListener.onComplete}. The app does not read it.
 */
public class SocializeEntity {
}
