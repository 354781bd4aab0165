package com.albevio.artmall.entities.mine.privatehall;

import java.io.Serializable;

/**
 * One uploaded image: the path the server stored it under.
 */
public class UploadVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept exactly as the server returned it; no host or prefix is added here.
	 */
	private String basePath;

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}
}
