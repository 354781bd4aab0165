package com.albevio.artmall.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * BitmapUtils callback for head images: puts the loaded bitmap into the ImageView, or the
 * failure image when the load fails.
 */
public class CustomImageViewBitmapLoadCallBack extends BitmapLoadCallBack<ImageView> {

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        // The loaded bitmap replaces whatever the view showed, including a recycled row's old
        // head.
        container.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        // With no failure drawable the view keeps its current image.
        if (drawable != null) {
            container.setImageDrawable(drawable);
        }
    }
}
