/*
 * Extends RootVo with a result list of FootMark, held by reference through a plain getter and
 * setter.
 */
package com.albevio.artmall.entities.mine;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

public class FootMarkListVo extends RootVo {
	private List<FootMark> result;

	public List<FootMark> getResult() {
		return result;
	}

	public void setResult(List<FootMark> result) {
		this.result = result;
	}
}
