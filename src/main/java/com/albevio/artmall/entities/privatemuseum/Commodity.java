/*
 * Describes one entry of a museum's list, which may be a commodity or an album. It holds the
 * entry's text, images, access rule, question and answer, and counters. Every field is a String,
 * so type and authority are compared as text and counts need parsing.
 */
package com.albevio.artmall.entities.privatemuseum;

import java.io.Serializable;

/**
 * One commodity or album of a private museum; type "1" is an album, authority "2" asks a question first.
 */
public class Commodity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Compare as "1".equals(type) rather than type.equals("1"), which throws NullPointerException
	 * when type was never set.
	 */
	private String type;
	private String title;
	/**
	 * title and name are separate fields; nothing here prefers one or fills one from the other.
	 */
	private String name;
	private String desc;
	private String cover;
	/**
	 * thum and cover are separate image addresses, and either may be null independently of the
	 * other.
	 */
	private String thum;
	private String avatar;
	private String update;
	private String source;
	/**
	 * Compare as "2".equals(authority) so an unset value yields false instead of a
	 * NullPointerException.
	 */
	private String authority;
	/**
	 * question and answer are stored side by side, and this class never compares them. Checking a
	 * typed answer against answer is left to the caller.
	 */
	private String question;
	private String answer;
	private String commentCount;
	private String collectCount;
	private String shareCount;
	/**
	 * A flag kept as text, not a boolean; updating it does not change any counter here.
	 */
	private String isEnjoy;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getThum() {
		return thum;
	}

	public void setThum(String thum) {
		this.thum = thum;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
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

	public String getIsEnjoy() {
		return isEnjoy;
	}

	public void setIsEnjoy(String isEnjoy) {
		this.isEnjoy = isEnjoy;
	}
}
