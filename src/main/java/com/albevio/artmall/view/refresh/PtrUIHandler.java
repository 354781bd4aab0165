package com.albevio.artmall.view.refresh;

/**
 * Visual callbacks for a pull-to-refresh header, in the order reset, prepare, begin, complete.
 * Position changes arrive between them while the header moves.
 */
public interface PtrUIHandler {

	/**
	 * When the content view has reached top and refresh has been completed, view will be reset.
	 *
	 * @param frame
	 */
	void onUIReset(PtrFrameLayout frame);

	/**
	 * prepare for loading
	 *
	 * @param frame
	 */
	void onUIRefreshPrepare(PtrFrameLayout frame);

	/**
	 * perform refreshing UI
	 */
	void onUIRefreshBegin(PtrFrameLayout frame);

	/**
	 * perform UI after refresh
	 */
	void onUIRefreshComplete(PtrFrameLayout frame);

	/**
	 * When the header position changes.
	 *
	 * @param frame
	 * @param isUnderTouch
	 * @param status
	 * @param mOffsetToRefresh
	 */
	void onUIPositionChange(PtrFrameLayout frame,
							boolean isUnderTouch,
							byte status,
							PtrIndicator mOffsetToRefresh);
}
