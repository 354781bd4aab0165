/*
 * During layout, getSize stretches the line's font metrics to fit the taller of the text and the
 * image, centred on the text's middle. It reports the drawable's right bound as the span's width.
 * draw then shifts the image so its middle meets the text's middle.
 */
package com.albevio.artmall.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片Span：图片的中线对齐所在行文字的中线（系统ImageSpan只支持底部/基线对齐）。
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drawableHeight = rect.height();
            // 行高取文字与图片中较高的，并以文字中线为中心
            int centerY = pfm.ascent + fontHeight / 2;
            // Example: ascent -30 and descent 10 give fontHeight 40 and centerY -10. A 60px image
            // makes half 30, so the line runs from -40 to 20.
            int half = Math.max(fontHeight, drawableHeight) / 2;
            fm.ascent = centerY - half;
            fm.descent = centerY + half;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline. Adding half of ascent plus descent gives the text's middle, and
        // subtracting half the image height gives the image's top.
        int textCenter = y + (fm.descent + fm.ascent) / 2;
        int transY = textCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
