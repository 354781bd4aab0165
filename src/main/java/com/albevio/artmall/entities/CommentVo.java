/*
 * Holds a commenter's nickname, icon path and text for display under a dynamic, as a serializable
 * bean of three strings with plain accessors, each null until set.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A short comment shown under a dynamic in the list.
 */
public class CommentVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private String iconPath;
	private String content;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
