package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in for the iFlytek speech SDK's set-up. Speech needs a microphone and the iFlytek
 * service, neither of which is here, so there is nothing to start.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    /**
     * Sets up speech with "appid=..." parameters and returns the one utility.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        // Ignores context and params; the SDK reads its appid from params to start.
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }
}
