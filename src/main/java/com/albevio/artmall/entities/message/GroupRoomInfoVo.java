/*
 * Holds a group chat reply: the owner's id, icon and name, flattened into this object rather than
 * held in a FriendVo; the room's name and class; a room type; and the member list. Every value
 * except the members is a plain string, and RootVo supplies code and msg.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.FriendVo;
import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A group chat's details: its owner (userId, iconPath, nickName), name, class and members.
 * isZY is the room type as a number string.
 */
public class GroupRoomInfoVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String iconPath;
	private String nickName;
	private String name;
	private String className;
	/**
	 * Text, so callers compare strings, and "1" and "01" count as different values here.
	 */
	private String isZY;
	/**
	 * Null until set. FriendVo has no equals, so finding a member means matching userId by hand.
	 */
	private ArrayList<FriendVo> result;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getIsZY() {
		return isZY;
	}

	public void setIsZY(String isZY) {
		this.isZY = isZY;
	}

	public ArrayList<FriendVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<FriendVo> result) {
		this.result = result;
	}
}
