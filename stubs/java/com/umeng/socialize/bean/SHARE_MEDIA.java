package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's share platforms, each with the name the share panel shows.
 */
public enum SHARE_MEDIA {
    RENREN("人人网"),
    DOUBAN("豆瓣"),
    SMS("短信"),
    TENCENT("腾讯微博"),
    SINA("新浪微博"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String displayName;

    SHARE_MEDIA(String displayName) {
        this.displayName = displayName;
    }

    /**
     * The name the stand-in share panel lists this platform under.
     */
    public String getDisplayName() {
        return displayName;
    }
}
