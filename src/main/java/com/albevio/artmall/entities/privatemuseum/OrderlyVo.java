/*
 * Holds one time-line entry as plain serializable data: the poster's avatar and name, a date and
 * content text kept as strings, and a list of images; the accessors store and return values
 * unchanged, null included.
 */
package com.albevio.artmall.entities.privatemuseum;

import com.albevio.artmall.entities.ImageVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a commodity's time line: who, when, what, and pictures.
 */
public class OrderlyVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String avatar;
	private String userName;
	private String date;
	private String content;
	/**
	 * Serializing an entry with a non-null list also serializes each ImageVo, so ImageVo must be
	 * serializable for that to succeed.
	 */
	private ArrayList<ImageVo> images;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<ImageVo> getImages() {
		return images;
	}

	public void setImages(ArrayList<ImageVo> images) {
		this.images = images;
	}
}
