/*
 * Collects what a user fills in for a new post: the target circle, the type id and its text, the
 * title, the body and the image list. Every value is null until set, and the setters do no checks.
 */
package com.albevio.artmall.entities.cyp;

import java.io.Serializable;
import java.util.List;

/**
 * A post to publish (PublicDynamicActivity); RemoteImpl sends its values and image files.
 */
public class SendPreach implements Serializable {

	private static final long serialVersionUID = 1L;

	private String circle;
	private String typeId;
	private String typeText;
	private String title;
	private String content;
	/**
	 * Strings naming the image files. The setter keeps the caller's list itself rather than a
	 * copy, so later changes to that list show through getImages.
	 */
	private List<String> images;

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getTypeText() {
		return typeText;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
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

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}
}
