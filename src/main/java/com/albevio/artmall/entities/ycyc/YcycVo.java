/*
 * Holds one goods item as serializable strings: its name, cover, price and commodityType, the
 * iconPath, nickName, commodityNum and fensNum of the account shown with it, a logoPath, and the
 * current user's isFocus, isPraise and isCollect flags. Accessors store and return each value
 * unchanged, so missing data stays null.
 */
package com.albevio.artmall.entities.ycyc;

import java.io.Serializable;

/**
 * One goods item of the "以藏养藏" page with its owner or brand.
 */
public class YcycVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These account fields share names with the header of YcycListVo but describe the account
	 * shown with this one item, not the page's user.
	 */
	private String iconPath;
	private String nickName;
	private String commodityNum;
	private String fensNum;
	private String name;
	private String cover;
	private String price;
	private String commodityType;
	/**
	 * logoPath is kept separately from iconPath, and nothing in this class chooses between them.
	 */
	private String logoPath;
	/**
	 * The three is* flags are independent strings with no counts beside them, unlike
	 * CollectionDetailsVo, which pairs its praise and collect flags with totals.
	 */
	private String isFocus;
	private String isPraise;
	private String isCollect;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
