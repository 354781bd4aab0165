/*
 * Describes one row of a footprints list, either a date header or an item with its store type,
 * cover, name, price, view count and attention count. Only type is an int; every other field is a
 * String that callers must parse themselves.
 */
package com.albevio.artmall.entities.mine;

import java.io.Serializable;

/**
 * One entry of the user's footprints; type 1 is a date header row.
 */
public class FootMark implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int, so it reads 0 when setType was never called, which is not the header value
	 * 1.
	 */
	private int type;
	private String createDate;
	private String storeType;
	private String cover;
	private String name;
	private String price;
	private String lookNum;
	private String atteCount;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLookNum() {
		return lookNum;
	}

	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}

	public String getAtteCount() {
		return atteCount;
	}

	public void setAtteCount(String atteCount) {
		this.atteCount = atteCount;
	}
}
