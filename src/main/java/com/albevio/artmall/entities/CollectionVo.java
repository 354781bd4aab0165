/*
 * Carries one listed collection's fields in a serializable bean with plain accessors. Prices and
 * counters are strings like everything else, so any caller doing arithmetic must parse them first
 * and handle null or non-numeric text.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * One collection in a shop list.
 */
public class CollectionVo implements Serializable {

	/**
	 * Fixed serialization version; changing the fields without changing it can break reading back
	 * older serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	private String commodityId;
	private String commodityType;
	private String commodityUserId;
	private String commodityUserName;
	private String commodityNum;
	private String name;
	private String price;
	private String two;
	private String five;
	private String lookNum;
	private String focusNum;

	/**
	 * Accessors only store and return references; no defaults are applied, so an unset field reads
	 * as null.
	 */
	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getCommodityUserId() {
		return commodityUserId;
	}

	public void setCommodityUserId(String commodityUserId) {
		this.commodityUserId = commodityUserId;
	}

	public String getCommodityUserName() {
		return commodityUserName;
	}

	public void setCommodityUserName(String commodityUserName) {
		this.commodityUserName = commodityUserName;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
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

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getFive() {
		return five;
	}

	public void setFive(String five) {
		this.five = five;
	}

	public String getLookNum() {
		return lookNum;
	}

	public void setLookNum(String lookNum) {
		this.lookNum = lookNum;
	}

	public String getFocusNum() {
		return focusNum;
	}

	public void setFocusNum(String focusNum) {
		this.focusNum = focusNum;
	}
}
