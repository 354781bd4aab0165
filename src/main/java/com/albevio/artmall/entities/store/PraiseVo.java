/*
 * Holds one praising user as plain serializable strings: id, nickname, icon path, sex, age and
 * flag, each stored and returned unchanged.
 */
package com.albevio.artmall.entities.store;

import java.io.Serializable;

/**
 * A user who praised; sex "1" male, "2" female; flag "0" = not followed yet.
 */
public class PraiseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String nickName;
	private String iconPath;
	private String sex;
	private String age;
	/**
	 * Only the code strings have meaning, so compare with the literal first, as in
	 * "0".equals(flag), so that a null flag or sex does not throw.
	 */
	private String flag;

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
