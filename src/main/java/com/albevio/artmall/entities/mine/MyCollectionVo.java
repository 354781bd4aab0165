/*
 * Wraps the list of collected DynamicVo items. The getter hands back the very list the setter
 * stored, so changes made through it show up here too.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.DynamicVo;
import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The dynamics the user has collected.
 */
public class MyCollectionVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private ArrayList<DynamicVo> dynamicList;

	public ArrayList<DynamicVo> getDynamicList() {
		return dynamicList;
	}

	public void setDynamicList(ArrayList<DynamicVo> dynamicList) {
		this.dynamicList = dynamicList;
	}
}
