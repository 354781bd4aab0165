/*
 * Extends RootVo with a PeopleBase list and a hasNextPage string.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class MyAttentionVo extends RootVo {
	public ArrayList<PeopleBase> list;
	/**
	 * Defaults to "1", so an object whose value is never assigned still reports "1".
	 */
	public String hasNextPage = "1";

	public ArrayList<PeopleBase> getList() {
		return list;
	}

	public void setList(ArrayList<PeopleBase> list) {
		this.list = list;
	}
}
