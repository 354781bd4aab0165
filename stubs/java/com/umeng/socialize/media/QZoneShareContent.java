package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the UMeng social SDK's QZone share content.
 */
public class QZoneShareContent extends BaseShareContent {

    @Override
    public SHARE_MEDIA getTargetPlatform() {
        return SHARE_MEDIA.QZONE;
    }
}
