package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A collection class on the home page grid; its id opens the store type screen.
 */
public class FClassVo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable when fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Only the id is passed on; className is for display.
	 */
	private String className;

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
}
