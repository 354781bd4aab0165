package com.albevio.artmall.util;

import android.graphics.Bitmap;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Saves the bitmap (an avatar or logo) to the path as a JPEG, replacing the file there.
     *
     * @return whether the file was written
     */
    public static boolean saveBitmap2file(Bitmap bmp, String path) {
        // Always written at quality 100. An existing file at the path is overwritten.
        return BitmapIncise.saveBitmapTofile(path, bmp, 100) != null;
    }
}
