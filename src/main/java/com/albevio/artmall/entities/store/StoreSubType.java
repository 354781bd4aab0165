/*
 * Holds one second-level shop class as serializable strings: id, className and accessUrl, which
 * are stored and returned unchanged, null included.
 */
package com.albevio.artmall.entities.store;

import java.io.Serializable;

/**
 * A second-level shop class with its picture.
 */
public class StoreSubType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String className;
	private String accessUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}
}
