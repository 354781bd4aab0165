/*
 * Extends RootVo with a result list of MyGoodsInfo, held by reference through a plain getter and
 * setter.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class MyGoodsInfoListVo extends RootVo {
	private ArrayList<MyGoodsInfo> result;

	public ArrayList<MyGoodsInfo> getResult() {
		return result;
	}

	public void setResult(ArrayList<MyGoodsInfo> result) {
		this.result = result;
	}
}
