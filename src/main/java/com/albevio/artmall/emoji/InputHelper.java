package com.albevio.artmall.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in text: typing an emoji's code into an input box, deleting before the cursor, and showing
 * the codes (such as "[y高兴]") of a text as their images.
 */
public class InputHelper {

    /**
     * An emoji code: text between the start and end flags
     */
    private static final Pattern EMOJI_CODE = Pattern.compile(Pattern.quote(KJEmojiConfig.flag_Start)
            + "[^" + Pattern.quote(KJEmojiConfig.flag_Start) + Pattern.quote(KJEmojiConfig.flag_End) + "]+"
            + Pattern.quote(KJEmojiConfig.flag_End));

    /**
     * Image size, in dip, when no TextView gives the text size
     */
    private static final int DEFAULT_SIZE_DIP = 20;

    /**
     * Puts the emoji's code in place of the selection (at the cursor) and shows it as its image.
     */
    public static void input2OSC(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        Editable text = editText.getText();
        // With no cursor both ends fall back to the end of the text, so the code is appended.
        int start = selectionStart(editText);
        int end = selectionEnd(editText);
        String code = emojicon.getEmojiStr();
        // Replace first: the span must cover the code now in the text. Selection 3 to 5 with the
        // 5-character "[y高兴]" gives a span over 3 to 8.
        text.replace(start, end, code);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image.
        text.setSpan(newImageSpan(editText.getContext(), emojicon.getResId(), emojiSize(editText)),
                start, start + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Deletes the selection, or else what stands before the cursor: a whole emoji code, or one
     * character.
     */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = selectionStart(editText);
        int end = selectionEnd(editText);
        // A selection is deleted whole and nothing more.
        if (start != end) {
            text.delete(start, end);
            return;
        }
        // Cursor at the start: nothing before it to delete.
        if (end <= 0) {
            return;
        }
        String before = text.subSequence(0, end).toString();
        if (before.endsWith(KJEmojiConfig.flag_End)) {
            // Only a code known to DisplayRules goes at once; any other text in flags loses one
            // character. "hi[y高兴]" with the cursor at 7 finds the start flag at 2 and deletes 2 to
            // 7.
            int open = before.lastIndexOf(KJEmojiConfig.flag_Start);
            if (open >= 0 && DisplayRules.getMapAll().containsKey(before.substring(open))) {
                text.delete(open, end);
                return;
            }
        }
        text.delete(end - 1, end);
    }

    /**
     * @return the text with its emoji codes shown as images
     */
    public static Spannable displayEmoji(Context context, CharSequence text) {
        // 20dip in pixels, e.g. 40 at density 2.
        return displayEmoji(context, text, (int) (DEFAULT_SIZE_DIP * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Sets the text, with its emoji codes shown as images the size of the text, on the TextView.
     */
    public static void displayEmoji(Context context, CharSequence text, TextView textView) {
        textView.setText(displayEmoji(context, text, emojiSize(textView)));
    }

    private static Spannable displayEmoji(Context context, CharSequence text, int size) {
        // Null text gives an empty result; the builder copies the text, so the caller's text gets
        // no spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Map<String, Integer> emojis = DisplayRules.getMapAll();
        Matcher matcher = EMOJI_CODE.matcher(builder);
        while (matcher.find()) {
            Integer resId = emojis.get(matcher.group());
            // Codes that DisplayRules does not know stay as plain text.
            if (resId != null) {
                builder.setSpan(newImageSpan(context, resId, size), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Start of the selection; the end of the text when there is no selection
     */
    private static int selectionStart(EditText editText) {
        // The two ends are reversed after a backward selection, so min and max order them; -1
        // means no selection.
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        return start < 0 ? editText.getText().length() : start;
    }

    private static int selectionEnd(EditText editText) {
        int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
        return start < 0 ? editText.getText().length() : Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
    }

    private static int emojiSize(TextView textView) {
        // 1.3 times the text size, e.g. 40px text gives 52px emoji.
        return (int) (textView.getTextSize() * 1.3f);
    }

    private static ImageSpan newImageSpan(Context context, int resId, int size) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // Without bounds the drawable has no size and the span draws nothing.
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
