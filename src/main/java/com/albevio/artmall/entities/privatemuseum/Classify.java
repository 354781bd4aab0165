package com.albevio.artmall.entities.privatemuseum;

import java.io.Serializable;

/**
 * A class of a museum's commodities; its code filters the list.
 */
public class Classify implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * code is a string. Compare it with equals, since == checks references, not text.
	 */
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
