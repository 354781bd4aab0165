package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/**
 * Stand-in for the UMeng social SDK's listener holder.
 */
public class SocializeListeners {

    /**
     * Told when a share starts and when it completes, with a status code (200 is success).
     */
    public interface SnsPostListener extends CallbackConfig.ICallbackListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
    }
}
