/*
 * Carries a login reply: the code and msg from RootVo plus nine profile strings. The class adds no
 * logic, so each field holds exactly what was set, and is null when absent. Because it extends
 * RootVo, callers can check the code before reading the profile values.
 */
package com.albevio.artmall.entities;

/**
 * Reply to a login: the user's id and profile values kept in the preferences.
 */
public class LoginVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String nickName;
	private String cipher;
	private String icon;
	private String hobbyIdentity;
	private String className;
	/**
	 * A string, not a boolean, so callers compare text values rather than true and false.
	 */
	private String flag;
	/**
	 * Also text; a null value does not equal any string a caller compares it with.
	 */
	private String isPavilion;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCipher() {
		return cipher;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHobbyIdentity() {
		return hobbyIdentity;
	}

	public void setHobbyIdentity(String hobbyIdentity) {
		this.hobbyIdentity = hobbyIdentity;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsPavilion() {
		return isPavilion;
	}

	public void setIsPavilion(String isPavilion) {
		this.isPavilion = isPavilion;
	}
}
