/*
 * Keeps both amounts as the strings set into them, and both are null until set. Converting them is
 * left to the caller, for example with new BigDecimal(money).
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * The user's balance and frozen money, as number strings.
 */
public class MinePropertyVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String money;
	private String freezeMoney;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getFreezeMoney() {
		return freezeMoney;
	}

	public void setFreezeMoney(String freezeMoney) {
		this.freezeMoney = freezeMoney;
	}
}
