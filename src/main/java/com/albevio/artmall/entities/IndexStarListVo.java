/*
 * Two StarVo lists held by IndexVo; starList and starUserList share one element type and differ
 * only in field name.
 */
package com.albevio.artmall.entities;

import java.util.List;

public class IndexStarListVo {

	private List<StarVo> starList;
	private List<StarVo> starUserList;

	public List<StarVo> getStarList() {
		return starList;
	}

	public void setStarList(List<StarVo> starList) {
		this.starList = starList;
	}

	public List<StarVo> getStarUserList() {
		return starUserList;
	}

	public void setStarUserList(List<StarVo> starUserList) {
		this.starUserList = starUserList;
	}

}
