/*
 * Extends RootVo with one list of CollectionVo items; the getter returns the stored list itself,
 * or null when none was set.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

/**
 * A page of collections (shop lists, recommendations).
 */
public class CollectionAndBrandListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<CollectionVo> commodityList;

	public ArrayList<CollectionVo> getCommodityList() {
		return commodityList;
	}

	public void setCommodityList(ArrayList<CollectionVo> commodityList) {
		this.commodityList = commodityList;
	}
}
