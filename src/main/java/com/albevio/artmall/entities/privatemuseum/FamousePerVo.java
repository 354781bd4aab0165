/*
 * Carries a famous person's museum id, avatar and nickname as strings, and a level as an int.
 */
package com.albevio.artmall.entities.privatemuseum;

import java.io.Serializable;

/**
 * A famous person of the private-museum tab; level is a number.
 */
public class FamousePerVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String museumId;
	private String avatar;
	private String nickname;
	/**
	 * A primitive int, so a level never set reads as 0 rather than null, and code cannot tell a
	 * missing level from level 0.
	 */
	private int level;

	public String getMuseumId() {
		return museumId;
	}

	public void setMuseumId(String museumId) {
		this.museumId = museumId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
