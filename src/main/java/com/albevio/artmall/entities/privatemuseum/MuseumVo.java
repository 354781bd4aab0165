/*
 * Holds one private museum as plain data: the museum's own fields, its owner's profile, its
 * counters and a list of its commodities. Each field is private and reached only through a
 * matching getter and setter. No accessor checks, defaults or derives anything, so whatever a
 * caller or a deserializer sets comes back unchanged, null included. Implementing Serializable
 * lets an instance be written out whole by Java serialization.
 */
package com.albevio.artmall.entities.privatemuseum;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A private museum of the private-museum tab, with some of its commodities.
 */
public class MuseumVo implements Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String museumId;
	private String museumName;
	private String museumDesc;
	private String logo;
	private String ownerId;
	private String ownerDesc;
	private String avatar;
	private String nickName;
	private String sex;
	private String age;
	/**
	 * Kept as an array, and getLabels and setLabels hand over the same array reference, so
	 * changing its elements changes this object's labels.
	 */
	private String[] labels;
	/**
	 * The counters and isLike are strings as received; a caller needing a number must parse them
	 * and handle null or non-numeric text.
	 */
	private String commodityCount;
	private String enjoyCount;
	private String isLike;
	private String collectCount;
	private String shareCount;
	/**
	 * ArrayList is Serializable, which the List interface does not declare; serializing a museum
	 * with a non-null list also needs each Commodity to be serializable, or writing fails with
	 * NotSerializableException.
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String[] getLabels() {
		return labels;
	}

	public void setLabels(String[] labels) {
		this.labels = labels;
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

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public String getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}

	public String getShareCount() {
		return shareCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public ArrayList<Commodity> getCommodities() {
		return commodities;
	}

	public void setCommodities(ArrayList<Commodity> commodities) {
		this.commodities = commodities;
	}
}
