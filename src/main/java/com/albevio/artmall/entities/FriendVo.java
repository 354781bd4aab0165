/*
 * Holds one person's profile values for friend and member lists, plus two values kept only on the
 * client: type, which tells a header row from a person row, and selected, which a picking screen
 * can toggle. All fields start null, 0 or false until set, and the two extra constructors fill
 * only the id, or the id and the nickname.
 */
package com.albevio.artmall.entities;

import java.io.Serializable;

/**
 * A friend or group member; type 1 marks a section header row made on the client.
 */
public class FriendVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nickName;
	private String iconPath;
	private String intro;
	private String status;
	/**
	 * Starts at 0 with every constructor, so only rows given setType(1) are headers.
	 */
	private int type;
	/**
	 * The class has no equals, so two objects with the same userId stay distinct in lists and
	 * sets.
	 */
	private boolean selected;

	public FriendVo() {
	}

	public FriendVo(String userId) {
		this.userId = userId;
	}

	public FriendVo(String userId, String nickName) {
		this.userId = userId;
		this.nickName = nickName;
	}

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

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
