/*
 * Wraps a praise list on top of RootVo: count as a string next to result, a list of PraiseVo.
 * count is stored separately and not computed from the list, so it may differ from result.size().
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The users who praised a goods item, and how many.
 */
public class PraiseListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String count;
	private ArrayList<PraiseVo> result;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<PraiseVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<PraiseVo> result) {
		this.result = result;
	}
}
