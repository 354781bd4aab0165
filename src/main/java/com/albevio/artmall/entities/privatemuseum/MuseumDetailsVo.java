/*
 * Holds one museum's page: museum id, name, description and logo; owner id, name, description,
 * avatar and sex; a focus value; three counts; a sign array; a class list; and a commodity list.
 * All other fields are strings. The array and lists are returned as the stored objects and are
 * null until set.
 */
package com.albevio.artmall.entities.privatemuseum;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A private museum's details: its owner, classes, signs and commodities.
 */
public class MuseumDetailsVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String museumId;
	private String museumName;
	private String museumDesc;
	private String logo;
	private String ownerId;
	private String ownerName;
	private String ownerDesc;
	private String avatar;
	private String sex;
	/**
	 * Text rather than a boolean, so compare it with equals on a literal, which also handles null.
	 */
	private String focus;
	/**
	 * Not computed from commodities.size(), so the stored count and the list length may differ.
	 */
	private String commodityCount;
	private String enjoyCount;
	private String shareCount;
	private String[] sign;
	/**
	 * Each Classify carries a code and a name. This class keeps classify and commodities apart and
	 * does no filtering itself.
	 */
	private ArrayList<Classify> classify;
	/**
	 * Entries can be of either kind that Commodity.type tells apart, so callers branch on each
	 * entry's type.
	 */
	private ArrayList<Commodity> commodities;

	public String getMuseumId() {
		return museumId;
	}

	public void setMuseumId(String museumId) {
		this.museumId = museumId;
	}

	public String getMuseumName() {
		return museumName;
	}

	public void setMuseumName(String museumName) {
		this.museumName = museumName;
	}

	public String getMuseumDesc() {
		return museumDesc;
	}

	public void setMuseumDesc(String museumDesc) {
		this.museumDesc = museumDesc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public String getOwnerDesc() {
		return ownerDesc;
	}

	public void setOwnerDesc(String ownerDesc) {
		this.ownerDesc = ownerDesc;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getCommodityCount() {
		return commodityCount;
	}

	public void setCommodityCount(String commodityCount) {
		this.commodityCount = commodityCount;
	}

	public String getEnjoyCount() {
		return enjoyCount;
	}

	public void setEnjoyCount(String enjoyCount) {
		this.enjoyCount = enjoyCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public String[] getSign() {
		return sign;
	}

	public void setSign(String[] sign) {
		this.sign = sign;
	}

	public ArrayList<Classify> getClassify() {
		return classify;
	}

	public void setClassify(ArrayList<Classify> classify) {
		this.classify = classify;
	}

	public ArrayList<Commodity> getCommodities() {
		return commodities;
	}

	public void setCommodities(ArrayList<Commodity> commodities) {
		this.commodities = commodities;
	}
}
