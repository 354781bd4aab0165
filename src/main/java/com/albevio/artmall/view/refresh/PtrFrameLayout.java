package com.albevio.artmall.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: holds a header view above a content view. When the user drags down and
 * the PtrHandler's checkCanDoRefresh agrees, content and header follow the finger (with resistance);
 * released past the refresh offset, the header stays shown and PtrHandler.onRefreshBegin runs until
 * refreshComplete() is called, then everything scrolls back. PtrUIHandlers hear every step (reset,
 * prepare, begin, complete, position change).
 * In XML the container holds either the content alone, or the header first and the content second;
 * setHeaderView sets the header from code, and a child added from code besides it is the content.
 */
public class PtrFrameLayout extends ViewGroup {

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 1000;

    private byte status = PTR_STATUS_INIT;
    private View headerView;
    private View content;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();
    private final PtrIndicator indicator = new PtrIndicator();
    private final ScrollChecker scrollChecker;
    private final int touchSlop;

    private float downX;
    private float downY;
    private boolean dragging = false;
    private boolean hasSentCancel = false;
    private MotionEvent lastMoveEvent;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollChecker = new ScrollChecker(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        if (count == 1) {
            content = getChildAt(0);
        } else if (count >= 2) {
            headerView = getChildAt(0);
            content = getChildAt(1);
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    /** Replaces the header shown above the content. */
    public void setHeaderView(View header) {
        if (headerView != null && headerView != header) {
            removeView(headerView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
        }
        headerView = header;
        addView(header);
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (content == null) {
            // added from code: the content is the child that is not the header
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headerView) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            indicator.setHeaderHeight(headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int widthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin, lp.height);
            content.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = indicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset - indicator.getHeaderHeight();
            headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        }
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = paddingLeft + lp.leftMargin;
            int top = paddingTop + lp.topMargin + offset;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p)
                : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || content == null || headerView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hasSentCancel = false;
                dragging = false;
                downX = e.getX();
                downY = e.getY();
                indicator.onPressDown(e.getY());
                scrollChecker.abort();
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                lastMoveEvent = e;
                indicator.onMove(e.getY());
                if (!dragging) {
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        dragging = true;
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                }
                float offsetY = indicator.getOffsetY();
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = indicator.hasLeftStartPosition();
                if (moveDown && !canMoveUp && ptrHandler != null
                        && !ptrHandler.checkCanDoRefresh(this, content, headerView)) {
                    return super.dispatchTouchEvent(e);
                }
                if (moveDown || canMoveUp) {
                    movePos(offsetY);
                    return true;
                }
                return super.dispatchTouchEvent(e);

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                indicator.onRelease();
                if (indicator.hasLeftStartPosition()) {
                    onRelease();
                    if (indicator.hasMovedAfterPressedDown()) {
                        sendCancelEvent();
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);

            default:
                return super.dispatchTouchEvent(e);
        }
    }

    /** Moves header and content by deltaY pixels, never above the start position. */
    private void movePos(float deltaY) {
        if (deltaY < 0 && indicator.isInStartPosition()) {
            return;
        }
        int to = indicator.getCurrentPosY() + (int) deltaY;
        if (to < PtrIndicator.POS_START) {
            to = PtrIndicator.POS_START;
        }
        indicator.setCurrentPos(to);
        updatePos(to - indicator.getLastPosY());
    }

    private void updatePos(int change) {
        if (change == 0) {
            return;
        }
        boolean underTouch = indicator.isUnderTouch();
        // once the content moves with the finger, it must not also take the touch as a click
        if (underTouch && !hasSentCancel && indicator.hasMovedAfterPressedDown()) {
            hasSentCancel = true;
            sendCancelEvent();
        }
        if (indicator.hasJustLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
                h.onUIRefreshPrepare(this);
            }
        }
        if (indicator.hasJustBackToStartPosition()) {
            tryToNotifyReset();
            // the finger is still down: hand the rest of the gesture to the content
            if (underTouch) {
                sendDownEvent();
            }
        }
        headerView.offsetTopAndBottom(change);
        content.offsetTopAndBottom(change);
        invalidate();
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
            h.onUIPositionChange(this, underTouch, status, indicator);
        }
    }

    /** Finger lifted with the header pulled out. */
    private void onRelease() {
        if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            scrollChecker.tryToScrollTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
            startRefresh();
        } else if (status == PTR_STATUS_LOADING) {
            scrollChecker.tryToScrollTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    private void startRefresh() {
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void tryToNotifyReset() {
        if ((status == PTR_STATUS_PREPARE || status == PTR_STATUS_COMPLETE) && indicator.isInStartPosition()) {
            for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
                h.onUIReset(this);
            }
            status = PTR_STATUS_INIT;
        }
    }

    private void sendCancelEvent() {
        if (lastMoveEvent == null) {
            return;
        }
        MotionEvent last = lastMoveEvent;
        MotionEvent cancel = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_CANCEL, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void sendDownEvent() {
        if (lastMoveEvent == null) {
            return;
        }
        MotionEvent last = lastMoveEvent;
        MotionEvent down = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        super.dispatchTouchEvent(down);
        down.recycle();
    }

    // ---------------------------------------------------------------- public control

    /** Call when the data refresh has finished: the header scrolls back and the UI is reset. */
    public void refreshComplete() {
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
            h.onUIRefreshComplete(this);
        }
        if (indicator.isInStartPosition()) {
            tryToNotifyReset();
        } else if (!indicator.isUnderTouch()) {
            scrollChecker.tryToScrollTo(PtrIndicator.POS_START, DURATION_TO_CLOSE_HEADER);
        }
    }

    /** Shows the header and starts a refresh as if the user had pulled. */
    public void autoRefresh() {
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : new ArrayList<PtrUIHandler>(uiHandlers)) {
            h.onUIRefreshPrepare(this);
        }
        scrollChecker.tryToScrollTo(indicator.getHeaderHeight(), DURATION_TO_CLOSE);
        startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        scrollChecker.abort();
        super.onDetachedFromWindow();
    }

    /** Animates the content to a target position frame by frame. */
    private class ScrollChecker implements Runnable {
        private final Scroller scroller;
        private int lastY;
        private boolean running = false;

        ScrollChecker(Context context) {
            scroller = new Scroller(context);
        }

        void tryToScrollTo(int to, int duration) {
            int distance = to - indicator.getCurrentPosY();
            if (distance == 0) {
                return;
            }
            abort();
            lastY = 0;
            scroller.startScroll(0, 0, 0, distance, duration);
            running = true;
            postOnAnimation(this);
        }

        @Override
        public void run() {
            boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
            int curY = scroller.getCurrY();
            int delta = curY - lastY;
            lastY = curY;
            if (delta != 0) {
                movePos(delta);
            }
            if (finished) {
                running = false;
            } else {
                postOnAnimation(this);
            }
        }

        void abort() {
            if (running) {
                scroller.forceFinished(true);
                removeCallbacks(this);
                running = false;
            }
        }
    }
}
