/*
 * Serializable query holding the paging and filter values for one page of comments, all as strings
 * with plain accessors and no defaults. Whoever builds the query writes the page numbers as text,
 * and any filter left unset stays null.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * Query for a page of comments (CommentActivity, MessageCommentFragment, SellCollectionDeatilsActivity).
 */
public class FindComment implements Serializable {

	/**
	 * Fixed serialization version, so a query still deserializes while its fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	/**
	 * pageNo and pageSize are kept exactly as given; nothing here checks that they are numeric or
	 * positive.
	 */
	private String pageNo;
	private String pageSize;
	private String moudleId;
	private String type;
	private String objectType;
	private String toUserId;
	private String by;
	private String create;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMoudleId() {
		return moudleId;
	}

	public void setMoudleId(String moudleId) {
		this.moudleId = moudleId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getBy() {
		return by;
	}

	public void setBy(String by) {
		this.by = by;
	}

	public String getCreate() {
		return create;
	}

	public void setCreate(String create) {
		this.create = create;
	}
}
