/*
 * Extends RootVo with a result list of FamousePersonListVo entries, kept by reference through a
 * plain getter and setter with no checks.
 */
package com.albevio.artmall.entities.famouseperson;

import com.albevio.artmall.entities.RootVo;

import java.util.List;

/**
 * 推荐用户的列表对象
 */
public class FamousePersonLevelVo extends RootVo {
	private List<FamousePersonListVo> result;

	public List<FamousePersonListVo> getResult() {
		return result;
	}

	public void setResult(List<FamousePersonListVo> result) {
		this.result = result;
	}
}
