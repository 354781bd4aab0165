/*
 * Carries the shop detail of one collection as flat data on top of RootVo. Its fields fall into
 * blocks: the goods with images and formats, the brand with its isFocus flag, the seller with its
 * own counters and userIsFocus flag, and the current user's praise and collect counts and flags.
 * All accessors store and return values unchanged, with no checks and no defaults, so a missing
 * field stays null. Every count and flag is a string, so callers compare text and parse numbers
 * themselves. CollectionInfoFragment reads name, appIntro and imgList from an instance passed in
 * its arguments.
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A collection's details in the shop: the goods, its brand and its seller (user*), and the
 * current user's praise, collect and follow state ("0" = not yet).
 */
public class CollectionDetailsVo extends RootVo {

	/**
	 * Fixed serialization version; instances are read back with getSerializable, so changing it
	 * breaks reading any copy written under the old value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Goods block: identifiers and descriptive text of the commodity itself, kept apart from the
	 * brand and seller blocks below.
	 */
	private String commodityId;
	private String commodityType;
	private String commodityNum;
	private String commodityUserId;
	private String name;
	private String price;
	private String two;
	private String appIntro;
	private String saleCount;
	/**
	 * Images in display order; CollectionInfoFragment draws one full-width picture per entry, and
	 * draws none when this is null.
	 */
	private ArrayList<ImageVo> imgList;
	/**
	 * Like imgList, an ArrayList, so the object can still be serialized once it is set, provided
	 * each CommodityFormatVo is serializable.
	 */
	private ArrayList<CommodityFormatVo> formatList;
	/**
	 * Brand block: brandId, brandName, logoPath, brandCommodityNum, fensNum, text1 to text3 and
	 * isFocus all describe the brand.
	 */
	private String brandId;
	private String brandName;
	private String logoPath;
	private String brandCommodityNum;
	private String fensNum;
	private String text1;
	private String text2;
	private String text3;
	private String isFocus;
	/**
	 * Seller block, mirroring the brand block with a user prefix: userCommodityNum, userFensNum,
	 * userText1 to userText3 and userIsFocus are this user's counterparts of the brand fields, so
	 * keep each pair apart when binding views.
	 */
	private String userId;
	private String userNickName;
	private String iconPath;
	private String hobbyIdentity;
	private String userCommodityNum;
	private String userFensNum;
	private String userText1;
	private String userText2;
	private String userText3;
	private String userIsFocus;
	/**
	 * Praise and collect totals sit next to the current user's own flags. Each count and its flag
	 * are separate strings and neither is derived from the other, so changing one leaves the other
	 * as it was.
	 */
	private String praiseNum;
	private String isPraise;
	private String collectNum;
	private String isCollect;

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityType() {
		return commodityType;
	}

	public void setCommodityType(String commodityType) {
		this.commodityType = commodityType;
	}

	public String getCommodityNum() {
		return commodityNum;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public String getCommodityUserId() {
		return commodityUserId;
	}

	public void setCommodityUserId(String commodityUserId) {
		this.commodityUserId = commodityUserId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTwo() {
		return two;
	}

	public void setTwo(String two) {
		this.two = two;
	}

	/**
	 * Read by CollectionInfoFragment as the introduction text under the name.
	 */
	public String getAppIntro() {
		return appIntro;
	}

	public void setAppIntro(String appIntro) {
		this.appIntro = appIntro;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public ArrayList<ImageVo> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<ImageVo> imgList) {
		this.imgList = imgList;
	}

	public ArrayList<CommodityFormatVo> getFormatList() {
		return formatList;
	}

	public void setFormatList(ArrayList<CommodityFormatVo> formatList) {
		this.formatList = formatList;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getBrandCommodityNum() {
		return brandCommodityNum;
	}

	public void setBrandCommodityNum(String brandCommodityNum) {
		this.brandCommodityNum = brandCommodityNum;
	}

	public String getFensNum() {
		return fensNum;
	}

	public void setFensNum(String fensNum) {
		this.fensNum = fensNum;
	}

	public String getText1() {
		return text1;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText2() {
		return text2;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText3() {
		return text3;
	}

	public void setText3(String text3) {
		this.text3 = text3;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getHobbyIdentity() {
		return hobbyIdentity;
	}

	public void setHobbyIdentity(String hobbyIdentity) {
		this.hobbyIdentity = hobbyIdentity;
	}

	public String getUserCommodityNum() {
		return userCommodityNum;
	}

	public void setUserCommodityNum(String userCommodityNum) {
		this.userCommodityNum = userCommodityNum;
	}

	public String getUserFensNum() {
		return userFensNum;
	}

	public void setUserFensNum(String userFensNum) {
		this.userFensNum = userFensNum;
	}

	public String getUserText1() {
		return userText1;
	}

	public void setUserText1(String userText1) {
		this.userText1 = userText1;
	}

	public String getUserText2() {
		return userText2;
	}

	public void setUserText2(String userText2) {
		this.userText2 = userText2;
	}

	public String getUserText3() {
		return userText3;
	}

	public void setUserText3(String userText3) {
		this.userText3 = userText3;
	}

	public String getUserIsFocus() {
		return userIsFocus;
	}

	public void setUserIsFocus(String userIsFocus) {
		this.userIsFocus = userIsFocus;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getCollectNum() {
		return collectNum;
	}

	public void setCollectNum(String collectNum) {
		this.collectNum = collectNum;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}
}
