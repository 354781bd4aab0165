/*
 * A ScrollView that passes each new vertical scroll offset to one optional listener, after the
 * superclass has handled the change.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能回调滚动距离的ScrollView：每次纵向滚动时把当前 scrollY 交给 OnScrollListener。
 */
public class MyScrollView extends ScrollView {

    /** 滚动回调 */
    public interface OnScrollListener {
        /**
         * @param scrollY 当前纵向滚动距离
         */
        void onScroll(int scrollY);
    }

    /**
     * Holds one listener at a time; setting another replaces it, and null turns reporting off.
     */
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new top offset is passed; the horizontal and previous values are dropped.
            onScrollListener.onScroll(t);
        }
    }
}
