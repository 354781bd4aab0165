/*
 * Extends RootVo with a private ReprintVo list and a hasNextPage string, both held by reference
 * through plain getters and setters.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * 转载 列表对象
 */
public class ReprintListVo extends RootVo {
	private ArrayList<ReprintVo> list;
	private String hasNextPage;

	public ArrayList<ReprintVo> getList() {
		return list;
	}

	public void setList(ArrayList<ReprintVo> list) {
		this.list = list;
	}

	public String getHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(String hasNextPage) {
		this.hasNextPage = hasNextPage;
	}
}
