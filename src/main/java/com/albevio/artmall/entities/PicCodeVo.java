package com.albevio.artmall.entities;

/**
 * Reply to a head-image upload: the stored image's url.
 */
public class PicCodeVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Check the inherited code before using url, because url is null until set.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
