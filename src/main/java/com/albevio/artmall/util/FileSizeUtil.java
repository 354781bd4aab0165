/*
 * Turns a path into a File and adds up its bytes; for a folder it recurses and adds up every file
 * below it. The total is then formatted in the largest unit it has reached.
 */
package com.albevio.artmall.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or of a folder with everything in it, as text (B, KB, MB or GB).
 */
public class FileSizeUtil {

    public static String getAutoFileOrFilesSize(String filePath) {
        return getAutoFileSize(new File(filePath));
    }

    public static String getAutoFileSize(File file) {
        return formatFileSize(getSize(file));
    }

    private static long getSize(File file) {
        // A missing or null path counts as 0 bytes, so it prints as 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Sizes below 1024 bytes print as a whole number; larger ones get two decimals, e.g. 1536
        // bytes gives 1.50KB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
