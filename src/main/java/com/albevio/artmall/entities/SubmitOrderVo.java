/*
 * Holds an order reply, with the order code, item count and price all as strings, plus the code
 * and msg from RootVo.
 */
package com.albevio.artmall.entities;

/**
 * Reply to placing an order; handed on to the pay screen.
 */
public class SubmitOrderVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String orderCode;
	private String commodityNum;
	/**
	 * Text, not a number, so the amount keeps whatever digits and decimal places the reply held,
	 * for example "12.50".
	 */
	private String commodityPrice;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public String getCommodityPrice() {
		return commodityPrice;
	}

	public void setCommodityPrice(String commodityPrice) {
		this.commodityPrice = commodityPrice;
	}
}
