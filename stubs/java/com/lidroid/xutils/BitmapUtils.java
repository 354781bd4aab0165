package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for xutils' BitmapUtils: shows the image at a URI in an ImageView by handing the load on
 * to Glide, with a loading image, a failure image and a bitmap format. Caching is Glide's own (its
 * memory and disk caches), so the cache directory given to the constructor is not used.
 */
public class BitmapUtils {

    private final Context context;
    private int defaultLoadingImage;
    private int defaultLoadFailedImage;
    private Bitmap.Config defaultBitmapConfig = Bitmap.Config.ARGB_8888;

    public BitmapUtils(Context context, String diskCachePath) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        this.defaultLoadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.defaultLoadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        this.defaultBitmapConfig = config;
        return this;
    }

    public void display(ImageView container, String uri) {
        display(container, uri, null, null);
    }

    public void display(ImageView container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    public void display(ImageView container, String uri, BitmapLoadCallBack<? super ImageView> callBack) {
        display(container, uri, null, callBack);
    }

    /**
     * Loads uri into container. Unset parts of displayConfig (or a null one) take the defaults.
     * With a callback, the callback shows the loaded bitmap or the failure image.
     */
    public void display(ImageView container, final String uri, final BitmapDisplayConfig displayConfig,
                        final BitmapLoadCallBack<? super ImageView> callBack) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(uri).asBitmap()
                .format(defaultBitmapConfig == Bitmap.Config.RGB_565
                        ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        Drawable loading = displayConfig == null ? null : displayConfig.getLoadingDrawable();
        Drawable failed = displayConfig == null ? null : displayConfig.getLoadFailedDrawable();
        if (loading != null) {
            request = request.placeholder(loading);
        } else if (defaultLoadingImage != 0) {
            request = request.placeholder(defaultLoadingImage);
        }
        if (failed != null) {
            request = request.error(failed);
        } else if (defaultLoadFailedImage != 0) {
            request = request.error(defaultLoadFailedImage);
        }
        if (callBack == null) {
            request.into(new UntaggedTarget(container));
            return;
        }
        final BitmapLoadFrom[] from = {BitmapLoadFrom.URI};
        request.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // A hit in Glide's disk cache is reported as URI here; xutils reports it as
                // DISK_CACHE.
                from[0] = isFromMemoryCache ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.URI;
                return false;
            }
        }).into(new UntaggedTarget(container) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callBack.onLoadCompleted(view, uri, resource, displayConfig, from[0]);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                callBack.onLoadFailed(view, uri, errorDrawable);
            }
        });
    }

    /**
     * Keeps the view's request out of the view's tag, which the app's adapters use for their own
     * holders (xutils, unlike Glide's default target, leaves the tag alone).
     */
    private static class UntaggedTarget extends BitmapImageViewTarget {
        private static final Map<View, Request> REQUESTS = new WeakHashMap<View, Request>();

        UntaggedTarget(ImageView view) {
            super(view);
        }

        @Override
        public Request getRequest() {
            return REQUESTS.get(view);
        }

        @Override
        public void setRequest(Request request) {
            REQUESTS.put(view, request);
        }
    }

    /** Empties Glide's memory cache (on the main thread) and disk cache (off it). */
    public void clearCache() {
        final Glide glide = Glide.get(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                glide.clearMemory();
            }
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }).start();
        } else {
            glide.clearDiskCache();
        }
    }
}
