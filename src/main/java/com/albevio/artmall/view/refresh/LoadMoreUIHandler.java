package com.albevio.artmall.view.refresh;

public interface LoadMoreUIHandler {

	/**
	 * Both constants share the value 0x01, so they cannot be told apart when compared.
	 */
	public static final int STATUS_LOADED_NO_MORE = 0x01;
	public static final int STATUS_LOADED_EMPTY = 0x01;

	/** 准备加载更多数据，此时加载更多视图应该可以看见 */
	void onWaitToLoadMore(LoadMoreContainer container, boolean autoLoadMore);

	/**
	 * 正在加载更多数据，当{@link LoadMoreContainer#loadMoreFinish(boolean, boolean)} 被调用之后才会结束加载中状态。
	 */
	void onLoading(LoadMoreContainer container);

	/***
	 * {@link LoadMoreContainer#loadMoreFinish(boolean, boolean)} 被调用之后执行该函数。
	 * 
	 * @param empty
	 *            加载成功，但是加载的列表为空
	 * @param hasMore
	 *            是否有更多数据
	 */
	void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);
}
