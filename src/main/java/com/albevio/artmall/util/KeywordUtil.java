/*
 * Copies the text into a spannable builder and adds one colour span per match, found by searching
 * lowercase copies of both text and keyword. The SpannableString variant wraps the builder's
 * result.
 */
package com.albevio.artmall.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of a search keyword in a text (letters matched without regard to
 * case).
 */
public class KeywordUtil {

    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        return SpannableString.valueOf(matcherSearchTitleBuilder(color, text, keyword));
    }

    public static SpannableStringBuilder matcherSearchTitleBuilder(int color, String text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // Null text gives an empty builder, and an empty keyword leaves the text uncoloured.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        String lowerText = text.toLowerCase(Locale.getDefault());
        String lowerKey = keyword.toLowerCase(Locale.getDefault());
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            int end = start + lowerKey.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at the end of this match, so matches never overlap: "aa" in
            // "aaaa" colours 0-2 and 2-4.
            start = lowerText.indexOf(lowerKey, end);
        }
        return builder;
    }
}
