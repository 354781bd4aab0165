/*
 * Holds the three address strings of one picture and its aspect ratio, all kept as strings with no
 * checks in the setters.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * An image: url (posts), img (small) and source (original), scale (height / width).
 */
public class ImageVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String img;
	private String source;
	/**
	 * Kept as text such as "1.5", meaning the height is 1.5 times the width; callers parse it
	 * themselves.
	 */
	private String scale;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
