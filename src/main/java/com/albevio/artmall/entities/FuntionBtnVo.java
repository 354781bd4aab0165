package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A function button of the home page; type says what it opens.
 */
public class FuntionBtnVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is kept as text and is null when no type was given, so callers must allow for that.
	 */
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
