/*
 * Carries a commodity's id, the id of its store, its source, its name and its cover image address,
 * all as strings stored and returned unchanged.
 */
package com.albevio.artmall.entities.mine.privatehall;

import java.io.Serializable;

/**
 * One of the user's commodities in the private hall or the warehouse.
 */
public class MyCommodity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both ids are plain Strings that nothing here checks, so a caller must test them for null
	 * before using them in a request or lookup.
	 */
	private String commodityId;
	private String storeId;
	private String source;
	private String name;
	private String cover;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}
}
