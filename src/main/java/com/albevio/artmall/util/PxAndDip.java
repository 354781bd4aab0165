package com.albevio.artmall.util;

import android.content.Context;

/**
 * Converts dip values to pixels.
 */
public class PxAndDip {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3 dip at density 1.5 is 4.5 +
        // 0.5, giving 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the real pixel size of a dip value
     */
    public static int getRelyPx(Context context, int dpValue) {
        return dip2px(context, dpValue);
    }
}
