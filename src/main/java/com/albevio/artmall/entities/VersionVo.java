/*
 * Holds a version reply with the code and msg from RootVo; the four values are plain strings.
 */
package com.albevio.artmall.entities;

/**
 * The latest app version: versionCode, title, content and the download url.
 */
public class VersionVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * A string, so comparing it with the installed version needs a numeric parse first; compared
	 * as text, "10" sorts before "9".
	 */
	private String versionCode;
	private String title;
	private String content;
	private String url;

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
