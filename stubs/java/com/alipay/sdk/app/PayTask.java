package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's payment call. No Alipay runs beside the stand-in: {@link #pay}
 * answers at once that the user cancelled (resultStatus 6001), in the SDK's result format
 * {@code resultStatus={..};memo={..};result={..}}. Only a test can set another answer, with
 * {@link #setAnswer(String)}.
 */
public class PayTask {

    /**
     * The answer when nothing was paid: the user left the payment.
     */
    public static final String USER_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String answer = USER_CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the string every later pay call returns; null restores the cancelled answer.
     */
    public static void setAnswer(String result) {
        answer = result != null ? result : USER_CANCELLED;
    }

    /**
     * Pays the signed order string and returns the result string.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return answer;
    }
}
