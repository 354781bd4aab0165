package com.lidroid.xutils.bitmap.callback;

/**
 * Stand-in for xutils' BitmapLoadFrom: whether a loaded bitmap came from the memory cache or was
 * fetched from its URI (possibly through the disk cache).
 */
public enum BitmapLoadFrom {
    /**
     * There is no DISK_CACHE value, unlike xutils, so disk hits arrive as URI.
     */
    MEMORY_CACHE, URI
}
