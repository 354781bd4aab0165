package com.albevio.artmall.view.refresh;

import android.view.View;

/**
 * Callback that lets the host block a pull gesture and start the data refresh.
 */
public interface PtrHandler {
	/**
	 * Check can do refresh or not. For example the content is empty or the first
	 * child is in view.
	 * 
	 * @param frame
	 * @param content
	 *            The content view
	 * @param header
	 *            The header view
	 * @return true mean can, otherwise false.
	 */
	boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
			final View header);

	/**
	 * When refresh begin
	 * 
	 * @param frame
	 */
	void onRefreshBegin(final PtrFrameLayout frame);
}
