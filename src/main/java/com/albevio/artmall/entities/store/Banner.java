/*
 * Plain mutable holder of string fields for one banner entry, filled through setters and read back
 * through getters, with no validation and no shared state. Every field is a String, and every
 * getter returns the stored value unchanged except getAccessUrl, which turns null into an empty
 * string. No field depends on another, so any combination, including all null, is a valid state.
 */
package com.albevio.artmall.entities.store;

public class Banner {
	private String title;
	private String type;
	private String accessUrl;// 链接地址
	private String objectId;
	private String href;
	private String objectUserId;
	private String museumUser;
	private String museumUserId;
	private String museumCommodityName;
	private String museumCommodityId;
	private String coverUrl;
	private String museumLabels;
	private String museumIntro;
	private String museumGroupTitle;
	private String museumGroupId;
	private String source;

	private String museumId;

	/**
	 * Unlike getAccessUrl, this and the other plain getters return null for a field that was never
	 * set.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Callers get an empty string instead of null, so string methods and TextUtils checks need no
	 * null guard; an unset or explicitly null link reads as empty.
	 */
	public String getAccessUrl() {
		return accessUrl == null ? "" : accessUrl;
	}

	/**
	 * Null is accepted and stored as is; the getter, not this setter, replaces it with an empty
	 * string.
	 */
	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getObjectUserId() {
		return objectUserId;
	}

	public void setObjectUserId(String objectUserId) {
		this.objectUserId = objectUserId;
	}

	public String getMuseumUser() {
		return museumUser;
	}

	public void setMuseumUser(String museumUser) {
		this.museumUser = museumUser;
	}

	public String getMuseumUserId() {
		return museumUserId;
	}

	public void setMuseumUserId(String museumUserId) {
		this.museumUserId = museumUserId;
	}

	public String getMuseumCommodityName() {
		return museumCommodityName;
	}

	public void setMuseumCommodityName(String museumCommodityName) {
		this.museumCommodityName = museumCommodityName;
	}

	public String getMuseumCommodityId() {
		return museumCommodityId;
	}

	public void setMuseumCommodityId(String museumCommodityId) {
		this.museumCommodityId = museumCommodityId;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getMuseumLabels() {
		return museumLabels;
	}

	public void setMuseumLabels(String museumLabels) {
		this.museumLabels = museumLabels;
	}

	public String getMuseumIntro() {
		return museumIntro;
	}

	public void setMuseumIntro(String museumIntro) {
		this.museumIntro = museumIntro;
	}

	public String getMuseumGroupTitle() {
		return museumGroupTitle;
	}

	public void setMuseumGroupTitle(String museumGroupTitle) {
		this.museumGroupTitle = museumGroupTitle;
	}

	public String getMuseumGroupId() {
		return museumGroupId;
	}

	public void setMuseumGroupId(String museumGroupId) {
		this.museumGroupId = museumGroupId;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getMuseumId() {
		return museumId;
	}

	public void setMuseumId(String museumId) {
		this.museumId = museumId;
	}
}
