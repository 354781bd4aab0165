/*
 * Shows an amount that counts up from 0.00 to its target once it scrolls into view. setValue
 * stores the target and resets the text, and setLocHeight supplies the view's unscrolled window y.
 * The parent scroll view calls onParentScroll, which checks for overlap with the visible range and
 * starts a one-second animation. The shown flag lets the animation play at most once per setValue.
 */
package com.albevio.artmall.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 数字滚动显示的金额文本：setValue 后先显示 0.00，等所在的 MagicScrollView 通知它已滚动到可见区时，
 * 从 0 逐渐增加到目标值（保留两位小数），只播放一次。
 */
public class MagicTextView extends TextView {

    private static final long DURATION = 1000;

    private double value;
    /** 控件顶部在窗口中的y坐标（外层未滚动时） */
    private int locHeight;
    /**
     * Cleared by setValue, so a new amount can animate again.
     */
    private boolean shown = false;

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 设置目标金额 */
    public void setValue(double value) {
        this.value = value;
        this.shown = false;
        setText(format(0));
    }

    /** 记录控件顶部在窗口中的y坐标 */
    public void setLocHeight(int locHeight) {
        this.locHeight = locHeight;
    }

    /**
     * 外层滚动后调用：scrollY 为外层已滚动的距离，[visibleTop, visibleBottom) 为外层在窗口中的可见范围。
     * 进入可见范围时开始数字动画。
     */
    void onParentScroll(int scrollY, int visibleTop, int visibleBottom) {
        if (shown) {
            return;
        }
        // The current window y is the unscrolled one minus the scroll offset, e.g. 1500 minus 900
        // gives 600.
        int top = locHeight - scrollY;
        // Starts when any part of the view overlaps the visible range; with a range of 200 to
        // 1000, a top of 600 and a height of 50 qualify.
        if (top < visibleBottom && top + getHeight() > visibleTop) {
            shown = true;
            // The animation runs in float; the end listener then writes the double target, so the
            // final text matches it.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) value);
            animator.setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setText(format((Float) animation.getAnimatedValue()));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setText(format(value));
                }
            });
            animator.start();
        }
    }

    private static String format(double v) {
        // The locale is fixed, so the decimal separator is always a dot, e.g. 1234.5 becomes
        // 1234.50.
        return String.format(Locale.CHINA, "%.2f", v);
    }
}
