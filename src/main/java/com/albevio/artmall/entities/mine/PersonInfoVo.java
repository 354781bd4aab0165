/*
 * Carries the user's editable profile as nine strings: nickname, sex, birthday, signature, mobile,
 * area name, class name, interests and icon path. Setters store values unchanged and getters
 * return them, so formats such as the birthday text are whatever the caller puts in.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

/**
 * The user's profile as the profile screen shows and edits it.
 */
public class PersonInfoVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String nickName;
	private String sex;
	private String birthday;
	private String signature;
	private String mobile;
	/**
	 * Spelled areaname in lower case, unlike areaName in AddressVo, so its accessors are
	 * getAreaname and setAreaname.
	 */
	private String areaname;
	private String className;
	/**
	 * One String holds all interests; splitting it into separate items is left to the caller.
	 */
	private String interests;
	private String iconPath;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getInterests() {
		return interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
}
