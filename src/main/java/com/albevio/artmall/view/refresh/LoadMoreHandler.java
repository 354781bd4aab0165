/*
 * Callback that a LoadMoreContainer invokes, passing itself, when more items should load.
 */
package com.albevio.artmall.view.refresh;

public interface LoadMoreHandler {
	/***
	 * 加载更多视图触发加载更多的时候执行该函数。
	 *
	 * @param loadMoreContainer
	 */
	void onLoadMore(LoadMoreContainer loadMoreContainer);
}
