/*
 * Holds one collection entry, either an archive or a museum item, as plain String fields with
 * getters and setters and no logic. Fields the notes call int are still stored as String, so
 * callers compare against text such as "1". Nothing is validated: setters accept null, and any
 * field never set reads back as null. IndexCollectionListVo holds lists of these entries.
 */
package com.albevio.artmall.entities;

public class CollectVo{

	/**
	 * Stored as text even though the note says int, so equality checks must compare strings rather
	 * than numbers.
	 */
	private String collectionId;//int 档案或者博物馆id
	/**
	 * Compared as a string: "1" for an archive and "2" for a museum, following the note.
	 */
	private String type;//String 1、档案 2、博物馆
	/**
	 * The numeric states in the note arrive as strings such as "-1", "1" and "2".
	 */
	private String status;//int 状态 -1删除均不显示 1发布 2 未发布
	/**
	 * Has no note; it is only stored and returned, with no format check.
	 */
	private String accessUrl;
	private String keyword;// String 关键字

	/**
	 * The fields from here down describe the museum side of an entry and may stay null for archive
	 * entries.
	 */
	private String commodityId;// 博物馆-藏品id
	private String museumId;// 博物馆id
	private String commodityName;// 藏品名称
	private String museumUser;// 博物馆用户id
	private String museumUserId;// 博物馆—用户名称
	private String museumCommodityName;// 博主-藏品名称
	private String museumCommodityId;// 博主-藏品id
	private String coverUrl;// 博主-藏品上传图路径
	private String museumLabels;// 博物馆-标签
	private String museumIntro;// 博物馆-简介
	private String museumGroupTitle;// 博物馆集合-标题
	private String museumGroupId;// 博物馆标签ID
	/**
	 * Paired with storeType below to tell which kind of owner the collection item belongs to.
	 */
	private String commodityUserId;// 藏品用户Id
	private String storeType;// 博物馆类型 1 博主 2次级博主

	/**
	 * Read back as-is through getSource; this class gives no meaning to its values.
	 */
	private String source;// 博物馆跳转
	
	public String getCollectionId() {
		return collectionId;
	}

	/**
	 * Takes the value as given, so a numeric id must already be converted to text.
	 */
	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getAccessUrl() {
		return accessUrl;
	}

	public void setAccessUrl(String accessUrl) {
		this.accessUrl = accessUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Status setter, placed apart from getStatus; it stores the raw string with no check against
	 * the listed states.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityUserId() {
		return commodityUserId;
	}

	public void setCommodityUserId(String commodityUserId) {
		this.commodityUserId = commodityUserId;
	}

	public String getStoreType() {
		return storeType;
	}

	/**
	 * Accepts any string; the note's 1 and 2 are not enforced.
	 */
	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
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
