/*
 * A ViewPager that catches IllegalArgumentException from its own touch interception and touch
 * handling. Instead of crashing, it reports the event as not intercepted or not handled, so
 * zoomable pages inside can still receive multi-finger gestures.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片用的ViewPager：页面里的可缩放图片在多指操作时会让ViewPager的触摸拦截抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常，当作不拦截。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the event with the child page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unhandled to the parent.
            return false;
        }
    }
}
