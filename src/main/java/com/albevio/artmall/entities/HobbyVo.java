/*
 * Holds a hobby keyed by id. Both equals and hashCode read only id, so two objects with the same
 * id but a different className or cover count as one in a set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A hobby (collection class): id and className; equal when the ids are equal.
 */
public class HobbyVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and left out of equals and hashCode, so changing it never moves an object within a
	 * hash set.
	 */
	public String cover;

	private String id;
	private String className;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof HobbyVo)) {
			return false;
		}
		String otherId = ((HobbyVo) o).id;
		// A null id matches only another null id, and such objects hash to 0.
		return id == null ? otherId == null : id.equals(otherId);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}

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
