package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A province, city or area row of the local region database (util/SQLiteManager).
 */
public class CityVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is text, not a number; compare ids with equals.
	 */
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
