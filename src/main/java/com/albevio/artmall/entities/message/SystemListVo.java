/*
 * Holds one page of system messages: the total page count, kept as text, and the list of messages.
 */
package com.albevio.artmall.entities.message;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * A page of system messages.
 */
public class SystemListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as a String, so paging code must parse it before comparing it with a page number.
	 */
	private String totalPage;
	private ArrayList<SystemMsgVo> result;

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<SystemMsgVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<SystemMsgVo> result) {
		this.result = result;
	}
}
