package com.albevio.artmall.entities.cyp;

import java.io.Serializable;

/**
 * The author of a post or comment, or a user who praised: isOpened "1" shows the V badge,
 * identity "2" is the circle owner and "3" a deputy.
 */
public class CircleUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String icon;
	private String nickname;
	/**
	 * The flags are strings. Compare them with "1", "2" or "3" as text.
	 */
	private String isOpened;
	private String identity;

	public CircleUser() {
	}

	/**
	 * This builds a user with only id, icon and isOpened; nickname and identity stay null.
	 */
	public CircleUser(String id, String icon, String isOpened) {
		this.id = id;
		this.icon = icon;
		this.isOpened = isOpened;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIsOpened() {
		return isOpened;
	}

	public void setIsOpened(String isOpened) {
		this.isOpened = isOpened;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}
}
