package com.albevio.artmall.view.refresh;

import android.view.View;
import android.widget.AbsListView;

/**
 * Contract between a scrolling list and its load-more footer. loadMoreFinish must be called after
 * every load, otherwise the loading state never ends.
 */
public interface  LoadMoreContainer {

	/***
	 * 设置列表UI逻辑，例如刷新成功后隐藏加载更多视图。
	 * 
	 * @param loadMoreUIHandler
	 */
	void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);

	/**
	 * 设置回调，在需要加载更多的时候会触发回调；
	 * 
	 * @param loadMoreHandler
	 */
	void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

	/**
	 * @param autoLoadMore
	 *            是否自动加载更多，true：当滑动到最底部，同时自动触发{@link
	 *            #setLoadMoreHandler(LoadMoreHandler)}
	 *            ；false：滑动到最底部，不会自动触发
	 *            {@link #setLoadMoreHandler(LoadMoreHandler)}。
	 */
	void setAutoLoadMore(boolean autoLoadMore);

	/**
	 * 列表ScrollChangeListener，在该列表URL中，如果不是LoadMoreListView类型，需要实现该listener来处理自动加载更多
	 * 
	 * @param onScrollListener
	 */
	void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

	/***
	 * 当执行完加载更多之后，需要通知LoadMoreContainer.<br/>
	 * 
	 * @param empty
	 *            加载成功，但是加载的列表为空
	 * @param hasMore
	 *            是否有更多数据
	 */
	void loadMoreFinish(boolean empty, boolean hasMore);

	/**
	 * Replaces the footer view that the UI handler drives.
	 */
	void setLoadMoreView(View loadMoreView);

	/**
	 * true: 当第一页数据请求时，不显示加载更多的View.<br/>
	 * false: 当第一页数据请求时，也显示加载更多的View.
	 * 
	 * @param show
	 */
	void setShowLoadingForFirstPage(boolean show);
}
