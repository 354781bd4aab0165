package com.albevio.artmall.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A user of the same hobby whom the new user may follow (AttentionTheyActivity).
 * Equality is identity: the screen keeps the same objects in its "followed" list.
 */
public class AttentionTheyVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String iconPath;
	private String nickName;
	private String signature;
	/**
	 * Null until set; readers must check before showing the pictures.
	 */
	private List<ImageVo> imgList;
	/**
	 * Write-only in this class: there is a setter but no getter.
	 */
	private boolean attention;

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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public List<ImageVo> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImageVo> imgList) {
		this.imgList = imgList;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}
}
