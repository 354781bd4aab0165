package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 能感知软键盘弹出/收起的LinearLayout（窗口需 adjustResize）：高度突然变小超过 100dp 认为键盘弹出，
 * 恢复变大超过 100dp 认为键盘收起，通过 SoftKeyboardVisibilityChangeListener 回调。
 */
public class SoftKeyboardHandledLinearLayout extends LinearLayout {

    /** 软键盘显示/隐藏回调 */
    public interface SoftKeyboardVisibilityChangeListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    private static final int KEYBOARD_MIN_DP = 100;

    private SoftKeyboardVisibilityChangeListener listener;
    private boolean keyboardShown = false;

    public SoftKeyboardHandledLinearLayout(Context context) {
        super(context);
    }

    public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardHandledLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || w != oldw) {
            // 第一次布局或横竖屏切换，不是键盘引起的
            return;
        }
        int threshold = (int) (KEYBOARD_MIN_DP * getResources().getDisplayMetrics().density);
        if (oldh - h > threshold && !keyboardShown) {
            keyboardShown = true;
            if (listener != null) {
                listener.onSoftKeyboardShow();
            }
        } else if (h - oldh > threshold && keyboardShown) {
            keyboardShown = false;
            if (listener != null) {
                listener.onSoftKeyboardHide();
            }
        }
    }
}
