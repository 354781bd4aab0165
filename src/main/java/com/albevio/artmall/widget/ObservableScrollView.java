package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动过程的ScrollView：滚动中回调 onScrolling / onScrollChanged，滚动停下（一小段时间内位置不再变化）
 * 时回调 onScrollStopped。isAtBottom() 表示已滚到底，getLoadMore() 表示最近一次是向下滚（往更多内容方向）。
 */
public class ObservableScrollView extends ScrollView {

    /** 滚动回调 */
    public interface OnScrollListener {
        void onScrolling();

        void onScrollStopped();

        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    /** 位置多久不变算停止（毫秒） */
    private static final long STOP_DELAY = 100;

    private OnScrollListener onScrollListener;
    /** 最近一次滚动是否向下 */
    private boolean loadMore = false;
    private int lastCheckedY = -1;

    private final Runnable stopChecker = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y == lastCheckedY) {
                lastCheckedY = -1;
                if (onScrollListener != null) {
                    onScrollListener.onScrollStopped();
                }
            } else {
                lastCheckedY = y;
                postDelayed(this, STOP_DELAY);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /** 最近一次滚动是否向下（朝着加载更多的方向） */
    public boolean getLoadMore() {
        return loadMore;
    }

    /** 是否已滚动到底部 */
    public boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        return getScrollY() + getHeight() - getPaddingBottom() >= child.getBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt) {
            loadMore = t > oldt;
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
            onScrollListener.onScrolling();
        }
        removeCallbacks(stopChecker);
        lastCheckedY = t;
        postDelayed(stopChecker, STOP_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(stopChecker);
        super.onDetachedFromWindow();
    }
}
