/*
 * A horizontally scrolling adapter view that keeps only on-screen children attached and pools the
 * rest by view type. Drags add the finger delta to mScrollPos and flings drive a Scroller; either
 * way requestLayout leads to onLayout. onLayout reads the scroller, calls fill to drop children
 * that left the viewport and add those entering it, clamps the scroll to the content ends and
 * places the children side by side. mFirstPosition, mFirstItemLeft and mScrollPos together map
 * content coordinates to the screen, and an adapter data change resets them on the next layout.
 * Taps and long presses go through a GestureDetector to the item or whole-view listeners.
 */
package com.albevio.artmall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向滚动的列表：子项从左到右排列，手指拖动或快速滑动横向滚动，只创建屏幕内可见的子项并复用移出屏幕的View。
 * 点中子项时回调 OnItemClickListener；没有设置它时，点击整个控件回调 setOnClickListener 设置的监听。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /** 第一个子View对应的adapter位置 */
    private int mFirstPosition = 0;
    /** 第一个子View左边在内容坐标中的位置 */
    private int mFirstItemLeft = 0;
    /** 当前横向滚动距离（内容坐标） */
    private int mScrollPos = 0;
    /** 最大滚动距离，最后一项排出来之前未知 */
    private int mMaxScroll = Integer.MAX_VALUE;
    /**
     * Set by the observer and consumed at the start of the next onLayout, which rebuilds the
     * children from position 0.
     */
    private boolean mDataChanged = false;

    /**
     * Pooled views, one queue per adapter view type, indexed by the type number; recycle grows the
     * list on demand.
     */
    private final List<LinkedList<View>> mRecycled = new ArrayList<LinkedList<View>>();
    private Scroller mScroller;
    private GestureDetector mGesture;
    private OnClickListener mOnClickListener;

    /**
     * onChanged keeps the scroll position, while onInvalidated also resets it to 0; both leave the
     * rebuild to onLayout.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            mScrollPos = 0;
            requestLayout();
            invalidate();
        }
    };

    /**
     * Posted on each animation frame while a fling runs, so onLayout keeps pulling new positions
     * from the scroller.
     */
    private final Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops any running fling as soon as a finger touches down, so a drag starts from
                // where the content stopped.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                ViewParent parent = getParent();
                // Once the drag is more horizontal than vertical, parents such as a vertical
                // ScrollView are kept from taking the gesture.
                if (parent != null && Math.abs(distanceX) > Math.abs(distanceY)) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so dragging left adds to the
                // scroll position; clamping to the ends happens later in onLayout.
                mScrollPos += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, must
                // increase the scroll position. The range is half the int limits so the scroller
                // stays clear of overflow, and onLayout enforces the real ends.
                mScroller.fling(mScrollPos, 0, (int) -velocityX, 0,
                        Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int index = childIndexAt((int) e.getX(), (int) e.getY());
                // A tap on a child goes to the item listener; a tap on empty space, or any tap
                // when no item listener is set, goes to the whole-view click listener.
                if (index >= 0 && getOnItemClickListener() != null) {
                    int position = mFirstPosition + index;
                    // The adapter position is the child index offset by the first visible
                    // position, e.g. index 2 with mFirstPosition 5 is item 7.
                    performItemClick(getChildAt(index), position, mAdapter.getItemId(position));
                } else if (mOnClickListener != null) {
                    mOnClickListener.onClick(HorizontalListView.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = childIndexAt((int) e.getX(), (int) e.getY());
                if (index >= 0 && getOnItemLongClickListener() != null) {
                    int position = mFirstPosition + index;
                    getOnItemLongClickListener().onItemLongClick(HorizontalListView.this,
                            getChildAt(index), position, mAdapter.getItemId(position));
                }
            }
        });
    }

    /** AdapterView 不允许 setOnClickListener，这里改为保存下来，在点击控件时回调 */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter keeps its later changes from resetting this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Pooled views came from the previous adapter and cannot be handed to the new one, so the
        // pools are emptied along with all children.
        mRecycled.clear();
        removeAllViewsInLayout();
        mFirstPosition = 0;
        mFirstItemLeft = 0;
        mScrollPos = 0;
        // The right end stays unknown until fill has placed the last item.
        mMaxScroll = Integer.MAX_VALUE;
        mDataChanged = false;
        mScroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** 把指定位置的项排到最左边 */
    @Override
    public void setSelection(int position) {
        if (mAdapter == null) {
            return;
        }
        // Children go back to the pools before removal, so the rebuild can reuse them.
        recycleAllChildren();
        // Clamped to the range 0 to count minus 1; e.g. position 12 with 10 items becomes 9, and
        // an empty adapter gives 0.
        mFirstPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
        mFirstItemLeft = 0;
        mScrollPos = 0;
        mMaxScroll = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // The detector sees every event, even one a child consumed, so a drag that starts on a
        // clickable item still scrolls the list.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the height is not exact, the view sizes itself from item 0 measured once, because
        // no children are laid out yet.
        if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            View child = obtainView(0);
            LayoutParams lp = child.getLayoutParams();
            int childHeightSpec;
            // A fixed positive child height wins; otherwise the child gets at most the parent's
            // inner height under AT_MOST, or an unlimited height when unspecified.
            if (lp != null && lp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.AT_MOST) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(
                        heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                // E.g. a 120px child plus 16px padding gives 136, capped to 100 when AT_MOST
                // allows only 100.
                height = Math.min(height, heightSize);
            }
            // The temporary view is pooled rather than discarded, so the first fill can reuse it.
            recycle(0, child);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // Rebuilds from item 0 after a data change; the scroll position is kept, and the clamp
        // below pulls it back into range.
        if (mDataChanged) {
            recycleAllChildren();
            mFirstPosition = 0;
            mFirstItemLeft = 0;
            mMaxScroll = Integer.MAX_VALUE;
            mDataChanged = false;
        }
        // During a fling, the scroller's current x replaces the scroll position;
        // computeScrollOffset returns false once the fling has finished.
        if (mScroller.computeScrollOffset()) {
            mScrollPos = mScroller.getCurrX();
        }
        int width = right - left;
        fill(width, bottom - top);
        // 超出两端时拉回后重新排
        for (int pass = 0; pass < 2; pass++) {
            int target = Math.min(mScrollPos, mMaxScroll);
            // At item 0 the scroll cannot go left of the first item's edge. The left clamp is
            // applied after the right one, so content narrower than the viewport (mMaxScroll of
            // -200) stays left-aligned at 0.
            if (mFirstPosition == 0 && target < mFirstItemLeft) {
                target = mFirstItemLeft;
            }
            if (target == mScrollPos) {
                break;
            }
            mScrollPos = target;
            // A clamped fling is stopped so it does not keep pushing past the end.
            mScroller.forceFinished(true);
            fill(width, bottom - top);
        }

        // Converts content coordinates to the screen; e.g. mFirstItemLeft 300, mScrollPos 350 and
        // padding 10 put the first child at x = -40, partly off the left edge.
        int x = mFirstItemLeft - mScrollPos + getPaddingLeft();
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(x, childTop, x + w, childTop + child.getMeasuredHeight());
            x += w;
        }
        if (!mScroller.isFinished()) {
            // Schedules another layout on the next frame while the fling is still running;
            // onDetachedFromWindow removes it.
            postOnAnimation(mRequestLayout);
        }
    }

    /** 回收移出可见区的子项，再向左右两边补齐可见区 */
    private void fill(int width, int height) {
        // Each child gets at most the full inner height between the padding; its width comes from
        // the child itself.
        int visibleWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // 左边移出
        while (getChildCount() > 0) {
            View first = getChildAt(0);
            // Keeps the first child while its right edge is still to the right of the viewport's
            // left edge; e.g. left 0, width 100 and scroll 100 give 0, so it is removed.
            if (mFirstItemLeft + first.getMeasuredWidth() - mScrollPos > 0) {
                break;
            }
            // The next child becomes first, so the first left edge moves right by the removed
            // width.
            mFirstItemLeft += first.getMeasuredWidth();
            removeViewInLayout(first);
            recycle(mFirstPosition, first);
            mFirstPosition++;
        }
        // 右边移出
        int rightAbs = mFirstItemLeft;
        for (int i = 0; i < getChildCount(); i++) {
            rightAbs += getChildAt(i).getMeasuredWidth();
        }
        while (getChildCount() > 0) {
            int lastIndex = getChildCount() - 1;
            View last = getChildAt(lastIndex);
            int lastLeft = rightAbs - last.getMeasuredWidth();
            // Removes trailing children whose left edge is at or beyond the viewport's right edge.
            if (lastLeft - mScrollPos < visibleWidth) {
                break;
            }
            rightAbs = lastLeft;
            removeViewInLayout(last);
            // A trailing child's position is the first position plus its index.
            recycle(mFirstPosition + lastIndex, last);
        }
        // With every child removed, the next item on the right starts where the first one would
        // have.
        if (getChildCount() == 0) {
            rightAbs = mFirstItemLeft;
        }
        // 向左补齐
        while (mFirstPosition > 0 && mFirstItemLeft - mScrollPos > 0) {
            int position = mFirstPosition - 1;
            View child = obtainView(position);
            addAndMeasure(child, 0, childHeight);
            mFirstItemLeft -= child.getMeasuredWidth();
            mFirstPosition = position;
        }
        // 向右补齐
        int count = mAdapter.getCount();
        // The next adapter position to append is just past the last attached child.
        int next = mFirstPosition + getChildCount();
        while (rightAbs - mScrollPos < visibleWidth && next < count) {
            View child = obtainView(next);
            addAndMeasure(child, -1, childHeight);
            rightAbs += child.getMeasuredWidth();
            next++;
        }
        // Once the last item is attached, the maximum scroll lines up the content's right edge
        // with the viewport's; e.g. rightAbs 1200 and visible width 500 give 700.
        if (next >= count) {
            mMaxScroll = rightAbs - visibleWidth;
        }
    }

    /**
     * Attaches the child inside the current layout pass without requesting a new layout, then
     * measures it. A positive width is exact and any other width is unbounded; a positive height
     * is exact, MATCH_PARENT fills the inner height, and any other height is capped by it.
     */
    private void addAndMeasure(View child, int index, int childHeight) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            // Views without params default to wrap-content width and full height.
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, index, lp, true);
        int widthSpec = lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else if (lp.height == LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
        }
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Reuses a pooled view of the item's type when there is one, or passes null so the adapter
     * creates one.
     */
    private View obtainView(int position) {
        View convert = null;
        int type = mAdapter.getItemViewType(position);
        if (type >= 0 && type < mRecycled.size()) {
            convert = mRecycled.get(type).poll();
        }
        return mAdapter.getView(position, convert, this);
    }

    private void recycle(int position, View view) {
        int type = mAdapter.getItemViewType(position);
        // Negative view types are not pooled.
        if (type < 0) {
            return;
        }
        // The pool list grows until index type exists; e.g. type 2 on an empty list adds three
        // queues.
        while (mRecycled.size() <= type) {
            mRecycled.add(new LinkedList<View>());
        }
        mRecycled.get(type).offer(view);
    }

    private void recycleAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            int position = mFirstPosition + i;
            // Skips positions past the adapter end, which can occur after the data shrank.
            if (position < mAdapter.getCount()) {
                recycle(position, getChildAt(i));
            }
        }
        removeAllViewsInLayout();
    }

    /** 返回 (x, y) 处的子View下标，没有返回 -1 */
    private int childIndexAt(int x, int y) {
        // Hit rects are in this view's coordinates, the same as the event's x and y.
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(rect);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the per-frame layout posts once the view is detached.
        removeCallbacks(mRequestLayout);
        super.onDetachedFromWindow();
    }
}
