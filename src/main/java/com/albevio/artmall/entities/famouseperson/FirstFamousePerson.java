/*
 * Serializable bean holding only String fields, each read and written through a plain getter and
 * setter that neither checks nor converts the value, so an unset field stays null.
 */
package com.albevio.artmall.entities.famouseperson;

import java.io.Serializable;

/**
 * 名家列表
 */
public class FirstFamousePerson implements Serializable {
	private String avatar;
	private String labels;
	private String intro;
	/**
	 * museumId and museumName are separate fields; setting one never updates the other, so callers
	 * must keep them consistent themselves.
	 */
	private String museumId;
	private String userId;
	private String logo;
	private String museumName;
	private String nickname;
	/**
	 * uintro is stored apart from intro, and their setters are independent of each other.
	 */
	private String uintro;

	public String getMuseumName() {
		return museumName;
	}

	public void setMuseumName(String museumName) {
		this.museumName = museumName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getMuseumId() {
		return museumId;
	}

	public void setMuseumId(String museumId) {
		this.museumId = museumId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUintro() {
		return uintro;
	}

	public void setUintro(String uintro) {
		this.uintro = uintro;
	}
}
