/*
 * Holds one page of HomeItem rows, with page counts and the code and msg from RootVo.
 */
package com.albevio.artmall.entities.home;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A page of the home list; reset "1" tells the client to start over.
 */
public class HomeVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Public, so it is read directly. It is compared as text: only "1" means start over, and
	 * anything else, null included, does not.
	 */
	public String reset;

	private String totalPage;
	/**
	 * Text, kept apart from totalPage; neither is derived from the size of result.
	 */
	private String totalNew;
	private ArrayList<HomeItem> result;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getTotalNew() {
		return totalNew;
	}

	public void setTotalNew(String totalNew) {
		this.totalNew = totalNew;
	}

	public ArrayList<HomeItem> getResult() {
		return result;
	}

	public void setResult(ArrayList<HomeItem> result) {
		this.result = result;
	}
}
