/*
 * Draws a progress ring: a faint full ring, a white arc sized to the clamped progress, and the
 * percentage in the middle. setProgress stores the value and invalidates. onDraw works out the
 * geometry again from the current size and padding on every pass, reusing one oval.
 */
package com.albevio.artmall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底环为半透明白色，进度（0-100）从顶部顺时针画白色圆弧，中间显示百分比。
 */
public class CircleProgressView extends View {

    private static final int MAX = 100;

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Ring and arc share one 6dp stroke, so the arc lies exactly over the ring.
        float stroke = 6 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x4dffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置进度（0-100） */
    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 150 draws as 100% and -5 as 0%.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float half = progressPaint.getStrokeWidth() / 2;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The radius is inset by half the stroke so the stroke stays inside the content square;
        // 200px of content and a 6px stroke give radius 97.
        float radius = size / 2f - half;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(oval, ringPaint);
        // The arc starts at -90 degrees (the top) and sweeps 3.6 degrees per percent, so 25 gives
        // a quarter turn clockwise.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);

        textPaint.setTextSize(radius * 0.5f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent puts the middle of the glyphs on the centre
        // line.
        float baseline = cy - (fm.ascent + fm.descent) / 2;
        canvas.drawText(progress + "%", cx, baseline, textPaint);
    }
}
