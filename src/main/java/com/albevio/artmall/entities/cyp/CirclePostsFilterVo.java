/*
 * Holds one page of search hits as a list of CirclePost, plus the page count and the code and msg
 * from RootVo.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A page of posts found by the search.
 */
public class CirclePostsFilterVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Text, so a caller parses it before comparing it with the current page number.
	 */
	private String totalPage;
	private ArrayList<CirclePost> result;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<CirclePost> getResult() {
		return result;
	}

	public void setResult(ArrayList<CirclePost> result) {
		this.result = result;
	}
}
