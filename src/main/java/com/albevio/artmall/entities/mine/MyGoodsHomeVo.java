/*
 * Extends RootVo with five counts kept as strings, allCount and four others, each read and written
 * through plain getters and setters with no parsing or checks.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * 我的收藏藏品数量信息
 */
public class MyGoodsHomeVo extends RootVo {
	private String allCount;
	/**
	 * The four prefixed counts are stored independently; nothing here keeps allCount equal to
	 * their sum or checks that any value is numeric.
	 */
	private String tgCount;
	private String jsCount;
	private String ysCount;
	private String yjCount;

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getTgCount() {
		return tgCount;
	}

	public void setTgCount(String tgCount) {
		this.tgCount = tgCount;
	}

	public String getJsCount() {
		return jsCount;
	}

	public void setJsCount(String jsCount) {
		this.jsCount = jsCount;
	}

	public String getYsCount() {
		return ysCount;
	}

	public void setYsCount(String ysCount) {
		this.ysCount = ysCount;
	}

	public String getYjCount() {
		return yjCount;
	}

	public void setYjCount(String yjCount) {
		this.yjCount = yjCount;
	}
}
