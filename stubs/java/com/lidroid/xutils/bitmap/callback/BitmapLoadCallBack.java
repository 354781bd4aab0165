package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

/**
 * Stand-in for xutils' BitmapLoadCallBack: told by {@link com.lidroid.xutils.BitmapUtils} when an
 * image for a view has loaded or failed. The callback decides how the result is shown.
 */
public abstract class BitmapLoadCallBack<T extends View> {

    /** The image at uri has been decoded; the callback puts bitmap into container. */
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap,
                                         BitmapDisplayConfig config, BitmapLoadFrom from);

    /** The image at uri could not be loaded; drawable is the configured failure image (may be null). */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
