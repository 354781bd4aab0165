/*
 * Holds one order line offered for consignment. The order and goods strings arrive as received.
 * checked and buyNum are primitives that start as false and 0 on a new instance, so an untouched
 * line reads as not picked, with no quantity.
 */
package com.albevio.artmall.entities.store;

import java.io.Serializable;

/**
 * One order line to consign: checked and buyNum are chosen on the client.
 */
public class ConsignmentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String name;
	private String two;
	private String saleNum;
	private String commodityNum;
	private boolean checked;
	/**
	 * Nothing here bounds buyNum against saleNum or commodityNum, which are strings, so any limit
	 * has to be checked by the caller after parsing them.
	 */
	private int buyNum;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public void setSaleNum(String saleNum) {
		this.saleNum = saleNum;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
}
