/*
 * Holds one banner slide's strings, title, type, two URLs, an object id and a source, in a
 * serializable bean with plain accessors and no logic. Any field reads as null until it is set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * One slide of the home banner (adapter/home/BannerAdapter): type says what a tap opens.
 */
public class Banner implements Serializable {

	/**
	 * Fixed serialization version, so stored or passed instances still match while the fields stay
	 * the same.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String type;
	private String accessUrl;
	private String url;
	private String objectId;
	private String source;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
