package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the UMeng social SDK's share image: an app drawable or an image address.
 */
public class UMImage {

    private final int resId;
    private final String imageUrl;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.imageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        this.resId = 0;
        this.imageUrl = imageUrl;
    }

    /**
     * The drawable shared, 0 when the image is an address.
     */
    public int getResId() {
        return resId;
    }

    /**
     * The image address shared, null when the image is a drawable.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
