/*
 * Holds one followed user's id, nickname, avatar and pavilion flag, plus the letter used to group
 * the row, all as strings.
 */
package com.albevio.artmall.entities.mine;

import java.io.Serializable;

/**
 * A followed user in the A-Z list; sortLetters is the index letter set on the client.
 */
public class PeopleBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nickName;
	private String avatar;
	private String isPavilion;
	/**
	 * Starts null and changes only through setSortLetters. Nothing here derives it from nickName,
	 * so the caller must fill it for every entry before sorting or grouping.
	 */
	private String sortLetters;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIsPavilion() {
		return isPavilion;
	}

	public void setIsPavilion(String isPavilion) {
		this.isPavilion = isPavilion;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
