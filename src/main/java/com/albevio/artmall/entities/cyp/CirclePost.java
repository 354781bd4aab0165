/*
 * Models one post of a circle, with its author as a CircleUser and its pictures as a list of
 * ImageVo; every counter and flag is kept as a string. Besides the empty constructor there is one
 * that sets only top, so a list can hold the advert row and real posts as one type. Every other
 * field stays null on such a row, so code that reads id, user or attainfos has to check top first.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.ImageVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post of a circle; top "100" marks the advert row the client inserts.
 */
public class CirclePost implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String source;
	private String title;
	private String content;
	/**
	 * Two date fields are kept, createDate and createdAt, and each is set on its own; neither is
	 * derived from the other.
	 */
	private String createDate;
	private String createdAt;
	private String typeText;
	/**
	 * The counts are text, so they have no numeric range or default; an unset count is null, not
	 * "0".
	 */
	private String praisenum;
	private String commentnum;
	private String looknum;
	private String highlight;
	private String elite;
	/**
	 * Compared as text; the advert marker is "100", so a post whose top equals that string cannot
	 * be told apart from an advert row.
	 */
	private String top;
	private CircleUser user;
	/**
	 * Null until set, and always null on a row made with CirclePost(top). The setter keeps the
	 * given list itself, so later changes to that list show here.
	 */
	private ArrayList<ImageVo> attainfos;

	public CirclePost() {
	}

	public CirclePost(String top) {
		this.top = top;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getLooknum() {
		return looknum;
	}

	public void setLooknum(String looknum) {
		this.looknum = looknum;
	}

	public String getHighlight() {
		return highlight;
	}

	public void setHighlight(String highlight) {
		this.highlight = highlight;
	}

	public String getElite() {
		return elite;
	}

	public void setElite(String elite) {
		this.elite = elite;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public CircleUser getUser() {
		return user;
	}

	public void setUser(CircleUser user) {
		this.user = user;
	}

	public ArrayList<ImageVo> getAttainfos() {
		return attainfos;
	}

	public void setAttainfos(ArrayList<ImageVo> attainfos) {
		this.attainfos = attainfos;
	}
}
