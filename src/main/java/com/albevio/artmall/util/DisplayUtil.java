/*
 * Reads the width and height in pixels of the current screen from the display metrics of the given
 * context's resources.
 */
package com.albevio.artmall.util;

import android.content.Context;

/**
 * Screen size in pixels.
 */
public class DisplayUtil {

    public static int getDisplayWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
