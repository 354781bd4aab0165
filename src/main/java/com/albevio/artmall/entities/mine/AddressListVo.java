/*
 * Extends RootVo with a result list of AddressVo, held by reference through a plain getter and
 * setter.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 地址列表
 */
public class AddressListVo extends RootVo {
	private ArrayList<AddressVo> result;

	public ArrayList<AddressVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<AddressVo> result) {
		this.result = result;
	}
}
