/*
 * Wraps one response for the page on top of RootVo: the user's iconPath, nickName, commodityNum,
 * fensNum and hobbyIdentity as strings, then a list of YcycVo items in result. The header fields
 * and the list are independent. Each value is stored and returned unchanged and stays null until
 * set.
 */
package com.albevio.artmall.entities.ycyc;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The "以藏养藏" page: the user's head and counters and a page of goods.
 */
public class YcycListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String iconPath;
	private String nickName;
	private String commodityNum;
	private String fensNum;
	private String hobbyIdentity;
	/**
	 * Serializing this object also serializes each YcycVo in the list, which implements
	 * Serializable.
	 */
	private ArrayList<YcycVo> result;

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public String getFensNum() {
		return fensNum;
	}

	public void setFensNum(String fensNum) {
		this.fensNum = fensNum;
	}

	public String getHobbyIdentity() {
		return hobbyIdentity;
	}

	public void setHobbyIdentity(String hobbyIdentity) {
		this.hobbyIdentity = hobbyIdentity;
	}

	public ArrayList<YcycVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<YcycVo> result) {
		this.result = result;
	}
}
