/*
 * A ScrollView that tells registered MagicTextView instances where it is scrolled. On each scroll
 * change, or an explicit sendScroll, it reads its own top in the window. It then passes the
 * vertical offset and its visible window range to every registered view's onParentScroll. Views
 * are only ever added to the list, and duplicates are ignored.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知 MagicTextView 滚动位置的ScrollView：每次滚动（或 sendScroll 主动通知）时，把滚动距离和自身在窗口中的
 * 可见范围告诉登记过的 MagicTextView，让进入可见区的数字开始滚动。
 */
public class MagicScrollView extends ScrollView {

    private final List<MagicTextView> listeners = new ArrayList<MagicTextView>();
    /**
     * Reused buffer for getLocationInWindow, so each scroll avoids an allocation.
     */
    private final int[] location = new int[2];

    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** 登记需要滚动通知的数字文本 */
    public void AddListener(MagicTextView view) {
        if (!listeners.contains(view)) {
            listeners.add(view);
        }
    }

    /** 以滚动位置 (scrollX, scrollY) 通知所有登记的文本 */
    public void sendScroll(int scrollX, int scrollY) {
        // Only the vertical offset is passed on.
        notifyListeners(scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        notifyListeners(t);
    }

    private void notifyListeners(int scrollY) {
        getLocationInWindow(location);
        // The visible range is this view's own top and bottom in window coordinates, e.g. top 200
        // and height 800 give 200 to 1000.
        int visibleTop = location[1];
        int visibleBottom = location[1] + getHeight();
        for (MagicTextView view : listeners) {
            view.onParentScroll(scrollY, visibleTop, visibleBottom);
        }
    }
}
