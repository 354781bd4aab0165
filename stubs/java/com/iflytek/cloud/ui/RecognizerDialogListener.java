package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Stand-in for the iFlytek speech SDK's dialog listener: results (isLast on the last piece) or an
 * error.
 */
public interface RecognizerDialogListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
