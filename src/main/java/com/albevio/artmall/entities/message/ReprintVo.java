/*
 * Holds a reprint's date and text in the same two string fields as NoticeVo.
 */
package com.albevio.artmall.entities.message;

import java.io.Serializable;

/**
 * One reprint of the user's post (ReprintListVo.list).
 */
public class ReprintVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No parse is done, so the date stays in whatever text form it was set.
	 */
	private String date;
	private String content;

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
}
