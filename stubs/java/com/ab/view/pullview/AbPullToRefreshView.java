package com.ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ab.listener.OnFooterLoadListener;

/**
 * Stand-in for the com.ab library's pull-to-refresh view: a vertical LinearLayout hosting the list
 * it is given in the layout. Pulling down while the list is at its top refreshes
 * ({@link #headerRefreshing()}); pulling up while it is at its end loads more
 * ({@link #footerLoading()}). Each stays busy, and is not started again, until the caller reports
 * it finished.
 */
public class AbPullToRefreshView extends LinearLayout {

    /**
     * Told when the user pulls down at the top of the list to refresh it.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    private OnHeaderRefreshListener onHeaderRefreshListener;
    private OnFooterLoadListener onFooterLoadListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean headerBusy;
    private boolean footerBusy;
    private final int touchSlop;
    private float downY;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.onHeaderRefreshListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        this.onFooterLoadListener = listener;
    }

    /**
     * Whether pulling down refreshes.
     */
    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * Whether pulling up loads more.
     */
    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    /**
     * Starts a refresh, as pulling down does: tells the header listener unless refreshing is off
     * or a refresh or load is already running.
     */
    public void headerRefreshing() {
        if (!pullRefreshEnable || headerBusy || footerBusy) {
            return;
        }
        headerBusy = true;
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    /**
     * Starts loading more, as pulling up does: tells the footer listener unless loading more is
     * off or a refresh or load is already running.
     */
    public void footerLoading() {
        if (!loadMoreEnable || headerBusy || footerBusy) {
            return;
        }
        footerBusy = true;
        if (onFooterLoadListener != null) {
            onFooterLoadListener.onFooterLoad(this);
        }
    }

    /**
     * The refresh is over; a new one may start.
     */
    public void onHeaderRefreshFinish() {
        headerBusy = false;
    }

    /**
     * The load is over; a new one may start.
     */
    public void onFooterLoadFinish() {
        footerBusy = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return isPull(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (isPull(dy)) {
                    if (dy > 0) {
                        headerRefreshing();
                    } else {
                        footerLoading();
                    }
                }
                return true;
        }
        return true;
    }

    /**
     * A drag of dy pixels pulls when it goes past the touch slop, downward with the list at its
     * top and refreshing on, or upward with the list at its end and loading more on.
     */
    private boolean isPull(float dy) {
        View list = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > touchSlop) {
            return pullRefreshEnable && (list == null || !list.canScrollVertically(-1));
        }
        if (dy < -touchSlop) {
            return loadMoreEnable && (list == null || !list.canScrollVertically(1));
        }
        return false;
    }
}
