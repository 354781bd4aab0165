package com.albevio.artmall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before upload: decodes a file at a reduced size and writes it back as JPEG.
 */
public class BitmapIncise {

    /**
     * Longest side, in pixels, of a decoded photo
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the image file, sampled down so that its longest side is at most MAX_SIDE pixels
     * (by powers of two, so it can stay somewhat above).
     */
    public static Bitmap compressImageFromFile(String srcPath) {
        // The first pass reads only the size, without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles while the halved side would still reach MAX_SIDE. For a 4000x3000 photo this
        // gives 2, a 2000 px side, because 4000/4 = 1000 is below 1280.
        while (side / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // Returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Writes the bitmap as JPEG at the given quality (0-100).
     *
     * @return the path written, or null when writing failed
     */
    public static String saveBitmapTofile(String path, Bitmap bitmap, int quality) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // If the folders cannot be made, opening the stream fails and the method returns null.
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                // The finally block still closes the stream before this path is returned.
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when compress reports failure or an IOException was caught.
        return null;
    }
}
