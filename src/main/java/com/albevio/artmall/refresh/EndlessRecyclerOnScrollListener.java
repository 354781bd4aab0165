/*
 * Asks a subclass to load more when a list comes to rest at its end after a forward scroll.
 * onScrolled records the direction of the latest scroll step in isSlidingToLast, and
 * onScrollStateChanged reads that shared flag once the scroll state turns idle. The load request
 * therefore depends on onScrolled having run before the idle state arrives.
 */
package com.albevio.artmall.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 监听滚动事件，判断是否滑动到底部
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    boolean isSlidingToLast = false;
    private LinearLayoutManager manager;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 当不滚动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全显示的ItemPosition
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            int totalItemCount = manager.getItemCount();

            // 判断是否滚动到底部，并且是向右或向下滚动
            if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                onLoadMore();
            }
        }
        // Runs on every state change, idle or not, after any load request; subclasses may override
        // this empty hook.
        onMyScrollStateChanged();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
        if (dx > 0 || dy > 0) {
            //大于0表示，正在向右下角滚动
            isSlidingToLast = true;
        } else {
            isSlidingToLast = false;
        }
    }

    public abstract void onLoadMore();

    public void onMyScrollStateChanged() {
    }
}
