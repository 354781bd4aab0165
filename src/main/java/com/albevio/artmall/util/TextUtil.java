package com.albevio.artmall.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * Input checks (phone number, names) and stream reading.
 */
public class TextUtil {

    /**
     * 汉字、字母、数字、-、_
     */
    private static final String NAME_CHARS = "[\\u4e00-\\u9fa5a-zA-Z0-9_-]";

    /**
     * @return whether the text is a mainland mobile number: 11 digits starting with 13-19
     */
    public static boolean checkPhone(String phone) {
        // Pattern.matches needs the whole text to match, so "+8613800138000" or a number with
        // spaces is rejected.
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /**
     * @return whether the name has min to max characters, each a Chinese character, letter, digit,
     * '-' or '_'
     */
    public static boolean validateUserName(String name, int min, int max) {
        // min and max are pasted into the pattern. min greater than max makes Pattern throw
        // PatternSyntaxException. Each allowed character is one char, so lengths count characters.
        return name != null && Pattern.matches(NAME_CHARS + "{" + min + "," + max + "}", name);
    }

    /**
     * @return whether the name is not empty and has only Chinese characters, letters, digits, '-'
     * and '_'
     */
    public static boolean validateUserNameLength(String name) {
        return name != null && Pattern.matches(NAME_CHARS + "+", name);
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String InputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decoding only after all bytes are read keeps multi-byte characters that straddle two
            // buffers intact.
            return out.toString("UTF-8");
        } finally {
            // The stream is closed even when a read throws.
            in.close();
        }
    }
}
