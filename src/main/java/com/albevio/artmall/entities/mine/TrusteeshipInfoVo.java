/*
 * Holds three strings for a trust placement: the address, an explanation text and the amount. The
 * amount stays text and must be parsed by the caller, and all three start null.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * Where and for how much a goods item is held in trust.
 */
public class TrusteeshipInfoVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String address;
	private String explain;
	private String money;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
