/*
 * Event wrapping one page-finished flag.
 */
package com.albevio.artmall.eventbus;

public class WebViewEvent {

	public WebViewEvent(boolean pageFinished) {
		this.pageFinished = pageFinished;
	}
	
	/**
	 * This initializer runs before the constructor body, so the constructor's argument always
	 * overrides it.
	 */
	private boolean pageFinished = false; //默认是在加载页面中

	public boolean isPageFinished() {
		return pageFinished;
	}

	public void setPageFinished(boolean pageFinished) {
		this.pageFinished = pageFinished;
	}
}
