/*
 * Turns pages with one runnable posted on a main-looper handler. Each run turns one page and posts
 * itself again after interval, and the autoScroll and pausedByTouch flags decide whether a run
 * goes ahead. Start, touch release and attach remove the runnable before posting it again; stop,
 * touch down and detach remove it.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：startAutoScroll() 之后每隔 interval 毫秒翻到下一页（到最后一页回到第一页），
 * 手指按住时暂停，抬起后继续。
 */
public class AutoScrollViewPager extends ViewPager {

    /** 默认翻页间隔（毫秒） */
    private static final long DEFAULT_INTERVAL = 3000;

    private long interval = DEFAULT_INTERVAL;
    /** startAutoScroll 已调用且未 stopAutoScroll */
    private boolean autoScroll = false;
    /** 手指按下时暂停 */
    private boolean pausedByTouch = false;

    /**
     * Bound to the main looper, so the task runs on the UI thread where the pager is changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Returning without posting again ends the chain until startAutoScroll or a release of
            // the finger restarts it.
            if (!autoScroll || pausedByTouch) {
                return;
            }
            scrollOnce();
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置翻页间隔（毫秒），下一次翻页起生效 */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** 开始自动轮播 */
    public void startAutoScroll() {
        autoScroll = true;
        // Removing the task first keeps repeated calls from queuing a second chain that would turn
        // pages twice as often.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    /** 停止自动轮播 */
    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /** 翻到下一页，最后一页之后回到第一页；少于两页时不动 */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            // The jump back to the first page is not animated; forward turns are.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (autoScroll) {
                    // Only a running carousel is paused, so a touch while it is stopped leaves no
                    // pause mark.
                    pausedByTouch = true;
                    handler.removeCallbacks(scrollTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pausedByTouch) {
                    pausedByTouch = false;
                    if (autoScroll) {
                        handler.removeCallbacks(scrollTask);
                        // A full interval starts again from the moment the finger lifts.
                        handler.postDelayed(scrollTask, interval);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view drops its pending task, so pages stop turning while the view is off
        // screen.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach, scrolling resumes only if it was started and no finger is holding it.
        if (autoScroll && !pausedByTouch) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }
}
