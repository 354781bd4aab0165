package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the UMeng social SDK's QQ share content.
 */
public class QQShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QQ;
    }
}
