/*
 * Models one home-list row that can be a post, goods, an article or an entry, so it merges their
 * fields: post values such as user, pictures, praises and comments, and entry values such as
 * subhead, href and path. Fields declared public are read and written directly, the rest through
 * getters and setters. None has logic, so unset values stay null and viewType stays 0 until the
 * client sets it.
 */
package com.albevio.artmall.entities.home;

import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.CircleUser;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One row of the home list: a post, goods, article or an entry; viewType is set on the client.
 */
public class HomeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public and without accessors, so callers read it directly; it is null until assigned.
	 */
	public HomeCircle circle;
	/**
	 * Starts at 0. Nothing in this class derives it from type, so whatever builds the list has to
	 * assign it.
	 */
	public int viewType;
	/**
	 * Six of these names match the fields of EntryItem. imagenum is kept as text, so it must be
	 * parsed before use as a number.
	 */
	public String subhead, href, path, intro, status, remarks, lid, imagenum;
	public ArrayList<UninterestedItem> nointerest;

	private String id;
	private String type;
	private String title;
	private String content;
	private String source;
	private String ucsid;
	private String date;
	private String createdAt;
	private String commentnum;
	private String praisenum;
	/**
	 * ispraise and isreprint are strings, not booleans, so any test on them compares text.
	 */
	private String ispraise;
	private String isreprint;
	private CircleUser user;
	private ArrayList<ImageVo> attainfos;
	/**
	 * Praises reuse CircleUser, so each user who praised has the same id, icon and badge fields as
	 * an author.
	 */
	private ArrayList<CircleUser> praises;
	/**
	 * Null until set; the setter keeps the caller's list itself.
	 */
	private ArrayList<CommentEntity> comments;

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

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUcsid() {
		return ucsid;
	}

	public void setUcsid(String ucsid) {
		this.ucsid = ucsid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(String commentnum) {
		this.commentnum = commentnum;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public String getIspraise() {
		return ispraise;
	}

	public void setIspraise(String ispraise) {
		this.ispraise = ispraise;
	}

	public String getIsreprint() {
		return isreprint;
	}

	public void setIsreprint(String isreprint) {
		this.isreprint = isreprint;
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

	public ArrayList<CircleUser> getPraises() {
		return praises;
	}

	public void setPraises(ArrayList<CircleUser> praises) {
		this.praises = praises;
	}

	public ArrayList<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(ArrayList<CommentEntity> comments) {
		this.comments = comments;
	}
}
