/*
 * Holds one entry's display values and the two fallbacks it picks between: a link and a remark.
 * Every field is a plain string, null until set.
 */
package com.albevio.artmall.entities.find;

import java.io.Serializable;

/**
 * An entry of the find page or of the sign-in page's columns: status "1" opens href, otherwise remarks is shown.
 */
public class FindHomeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String title;
	private String intro;
	private String cover;
	/**
	 * Compared as text, so only the exact string "1" opens href. Any other value, such as null,
	 * "0" or "2", shows remarks, even when href is filled.
	 */
	private String status;
	private String href;
	private String remarks;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
}
