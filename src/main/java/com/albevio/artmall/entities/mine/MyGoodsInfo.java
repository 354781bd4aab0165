/*
 * Carries one goods item owned by the user: commodity and storage ids, store type, owner id, name,
 * image address, two prices, a limit amount, a count, the order code and the pay date. Every field
 * is a String, stored and returned unchanged, so numbers and times must be parsed by the caller.
 * Nothing here checks that an id or amount is present.
 */
package com.albevio.artmall.entities.mine;

import java.io.Serializable;

/**
 * One of the user's goods (held in trust, sold or for sale); payDate is in milliseconds.
 */
public class MyGoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commodityId;
	private String storageId;
	private String storeType;
	private String userId;
	private String name;
	private String accessUrl;
	/**
	 * commodityPrice and realPrice are independent fields; this class keeps no rule linking them.
	 */
	private String commodityPrice;
	private String realPrice;
	private String limitAmount;
	/**
	 * Count as text: Integer.parseInt(count) gives the number, but throws NumberFormatException
	 * when the value is null or not digits.
	 */
	private String count;
	private String orderCode;
	/**
	 * Milliseconds kept as text: convert with Long.parseLong(payDate) before building a date. That
	 * call throws NumberFormatException on null or non-digit text, so guard it.
	 */
	private String payDate;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getCommodityPrice() {
		return commodityPrice;
	}

	public void setCommodityPrice(String commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

	public String getRealPrice() {
		return realPrice;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public String getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(String limitAmount) {
		this.limitAmount = limitAmount;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
}
