/*
 * Extends RootVo with the fields of one dynamic: its author, date, text, an optional video, its
 * images and short comments, and its praise, collect and follow state. Counters and the is-flags
 * are strings. Both lists are stored and returned by reference, so a screen that edits them in
 * place changes this object.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

/**
 * A dynamic (post) with its counters; also a whole reply (dynamic details).
 */
public class DynamicVo extends RootVo {

	/**
	 * Fixed serialization version shared by all instances of this class.
	 */
	private static final long serialVersionUID = 1L;

	private String dynamicId;
	private String userId;
	private String iconPath;
	private String nickName;
	private String createDate;
	private String content;
	private String video;
	private ArrayList<ImageVo> imgList;
	/**
	 * Holds CommentVo entries, the short form that carries only a nickname, an icon and the text.
	 */
	private ArrayList<CommentVo> commentList;
	/**
	 * praiseNum and collectNum are text, so code that updates a count must parse it, change it and
	 * set it back.
	 */
	private String praiseNum;
	private String isPraise;
	private String collectNum;
	private String isCollect;
	/**
	 * isFocus, like isPraise and isCollect, is a string flag that this class never converts to a
	 * boolean.
	 */
	private String isFocus;

	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public ArrayList<ImageVo> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<ImageVo> imgList) {
		this.imgList = imgList;
	}

	public ArrayList<CommentVo> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<CommentVo> commentList) {
		this.commentList = commentList;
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

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}
}
