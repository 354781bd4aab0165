package com.albevio.artmall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的ListView：adapter 实现 PinnedSectionListAdapter，isItemViewTypePinned 为 true 的行是分组标题。
 * 滚动时当前分组的标题画在列表顶部，下一个标题顶上来时把它推上去；点吸顶的标题等于点那一行。
 */
public class PinnedSectionListView extends ListView {

    /** 分组列表的adapter：指出哪种行类型是要吸顶的分组标题 */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener delegateScrollListener;

    /** 吸顶显示的标题View及其在列表中的位置 */
    private View pinnedView;
    private int pinnedPosition = -1;
    private int pinnedType = -1;
    private int pinnedOffsetY = 0;

    private final int touchSlop;
    private MotionEvent pinnedDownEvent;
    private float downX, downY;

    private final OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateScrollListener != null) {
                delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(scrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnScrollListener(scrollListener);
    }

    /** 使用者的滚动监听另外保存，列表自己的监听照常工作 */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        delegateScrollListener = l;
    }

    /** 数据变了，吸顶标题下次滚动/布局时重新取 */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedView = null;
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedView = null;
            pinnedPosition = -1;
        }
    };
    private ListAdapter observedAdapter;

    @Override
    public void setAdapter(ListAdapter adapter) {
        clearPinnedView();
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /** position 是列表（含头尾）中的位置 */
    private boolean isPinned(PinnedSectionListAdapter pinned, int position) {
        int type = getAdapter().getItemViewType(position);
        return type >= 0 && pinned.isItemViewTypePinned(type);
    }

    private void clearPinnedView() {
        pinnedView = null;
        pinnedPosition = -1;
        pinnedType = -1;
        pinnedOffsetY = 0;
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter pinned = pinnedAdapter();
        if (pinned == null || visibleItemCount == 0 || getChildCount() == 0) {
            clearPinnedView();
            invalidate();
            return;
        }
        // 当前分组：第一个可见行及其以上最近的分组标题
        int section = -1;
        for (int p = firstVisibleItem; p >= 0; p--) {
            if (isPinned(pinned, p)) {
                section = p;
                break;
            }
        }
        View first = getChildAt(0);
        if (section < 0 || (section == firstVisibleItem && first.getTop() >= getPaddingTop())) {
            clearPinnedView();
            invalidate();
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            int type = getAdapter().getItemViewType(section);
            View convert = type == pinnedType ? pinnedView : null;
            View view = getAdapter().getView(section, convert, this);
            measurePinned(view);
            pinnedView = view;
            pinnedPosition = section;
            pinnedType = type;
        }
        // 下一个分组标题顶上来时推开
        pinnedOffsetY = 0;
        int pinnedBottom = getPaddingTop() + pinnedView.getMeasuredHeight();
        for (int i = 1; i < visibleItemCount && i < getChildCount(); i++) {
            int position = firstVisibleItem + i;
            if (position > section && isPinned(pinned, position)) {
                int nextTop = getChildAt(i).getTop();
                if (nextTop < pinnedBottom) {
                    pinnedOffsetY = nextTop - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void measurePinned(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(
                    getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffsetY);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private boolean inPinnedArea(float x, float y) {
        if (pinnedView == null) {
            return false;
        }
        float top = getPaddingTop() + pinnedOffsetY;
        return y >= top && y < top + pinnedView.getHeight()
                && x >= getPaddingLeft() && x < getPaddingLeft() + pinnedView.getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && pinnedDownEvent == null && inPinnedArea(x, y)) {
            // 按在吸顶标题上：先不交给列表，等判断是点击还是滑动
            pinnedDownEvent = MotionEvent.obtain(ev);
            downX = x;
            downY = y;
            return true;
        }
        if (pinnedDownEvent != null) {
            if (action == MotionEvent.ACTION_UP) {
                if (inPinnedArea(x, y) && getOnItemClickListener() != null) {
                    performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
                }
                recyclePinnedDown();
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                recyclePinnedDown();
                return true;
            } else if (action == MotionEvent.ACTION_MOVE
                    && (Math.abs(y - downY) > touchSlop || Math.abs(x - downX) > touchSlop)) {
                // 变成滑动：把按下事件补给列表，之后照常处理
                MotionEvent down = pinnedDownEvent;
                pinnedDownEvent = null;
                super.dispatchTouchEvent(down);
                down.recycle();
                return super.dispatchTouchEvent(ev);
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void recyclePinnedDown() {
        if (pinnedDownEvent != null) {
            pinnedDownEvent.recycle();
            pinnedDownEvent = null;
        }
    }
}
