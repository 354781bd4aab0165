/*
 * Serializable holder for a list of strings, picList, set only by the constructor; the getter
 * returns that same list reference.
 */
package com.albevio.artmall.entities.eventbus;

import java.io.Serializable;
import java.util.List;

public class PicModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<String> picList;

	public PicModel(List<String> picList) {
		this.picList = picList;
	}

	public List<String> getPicList() {
		return picList;
	}
}
