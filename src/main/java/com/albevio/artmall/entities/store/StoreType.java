/*
 * Holds one first-level shop class as an id and className pair of strings that the accessors store
 * and return unchanged.
 */
package com.albevio.artmall.entities.store;

import java.io.Serializable;

/**
 * A first-level shop class.
 */
public class StoreType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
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
