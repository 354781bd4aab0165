/*
 * An ImageView whose height follows its measured width through a width-to-height ratio, which
 * defaults to 1 for a square. setRatio requests a new layout only when the value actually changes.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按宽高比显示的ImageView：宽度由布局决定，高度 = 宽度 / ratio（ratio = 宽 / 高，默认 1）。
 */
public class MyImageView extends ImageView {

    private float ratio = 1.0f;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 设置宽高比（宽 / 高） */
    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Zero, negative, infinite and NaN ratios leave the superclass measurement unchanged.
        if (ratio > 0 && !Float.isInfinite(ratio) && !Float.isNaN(ratio)) {
            // Rounded to the nearest pixel; e.g. width 300 with ratio 1.5 gives 200, and width 301
            // gives 200.67, which rounds to 201.
            int height = (int) (width / ratio + 0.5f);
            setMeasuredDimension(width, height);
        }
    }
}
