/*
 * Pairs a first-level class's code with its display name in a serializable bean; both are strings
 * with plain accessors and are null until set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * One first-level class of the collection classes (FClassResultVo.result).
 */
public class FClassListVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String className;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
