/*
 * Describes one album: its id, title, item count as text, authority label and an array of cover
 * image addresses.
 */
package com.albevio.artmall.entities.mine.privatehall;

import java.io.Serializable;

/**
 * One album of the user's private hall: authority is shown as text ("谢绝查看", "开放所有人").
 */
public class MyGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String count;
	private String authority;
	/**
	 * The getter returns this same array, not a copy, so writes into it change this album. It is
	 * null until set, and its length is not tied to count.
	 */
	private String[] covers;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String[] getCovers() {
		return covers;
	}

	public void setCovers(String[] covers) {
		this.covers = covers;
	}
}
