/*
 * Extends RootVo with one newmoney string, read and written through a plain getter and setter.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

public class NewmoneyVo extends RootVo {
	private String newmoney;

	public String getNewmoney() {
		return newmoney;
	}

	public void setNewmoney(String newmoney) {
		this.newmoney = newmoney;
	}
}
