/*
 * Groups the buyer's user id, name and image address with the trade number, each a String returned
 * as set and null until then.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * The buyer of a sold goods item and the trade number.
 */
public class SellInfoVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String name;
	private String accessUrl;
	/**
	 * Held separately from the buyer fields; setting one never touches the others.
	 */
	private String tradeNo;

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

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
}
