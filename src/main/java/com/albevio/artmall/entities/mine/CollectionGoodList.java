/*
 * Extends RootVo with a private result list of CollectionGood, returned and replaced by reference
 * through its getter and setter.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 获取收藏列表的对象
 */
public class CollectionGoodList extends RootVo {
	private ArrayList<CollectionGood> result;

	public ArrayList<CollectionGood> getResult() {
		return result;
	}

	public void setResult(ArrayList<CollectionGood> result) {
		this.result = result;
	}
}
