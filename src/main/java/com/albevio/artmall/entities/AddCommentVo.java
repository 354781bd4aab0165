/*
 * A serializable bag of string fields for one comment or reply to submit, with plain getters and
 * setters. Every value, ids and types included, is held as a string, and nothing is checked or
 * defaulted, so any field stays null until it is set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A comment or reply to send (CommentActivity fills it; RemoteImpl.comment reads it back).
 */
public class AddCommentVo implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable by this class as long as its fields are
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String moudleId;
	private String objectType;
	private String toUserId;
	private String pid;
	private String content;
	private String type;
	private String title;
	private String extend3;
	private String extend4;

	/**
	 * Each getter and setter below only reads or writes its field; nothing is trimmed, validated
	 * or converted.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMoudleId() {
		return moudleId;
	}

	public void setMoudleId(String moudleId) {
		this.moudleId = moudleId;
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

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtend3() {
		return extend3;
	}

	public void setExtend3(String extend3) {
		this.extend3 = extend3;
	}

	public String getExtend4() {
		return extend4;
	}

	public void setExtend4(String extend4) {
		this.extend4 = extend4;
	}
}
