/*
 * Carries the famous-person list as FamousPersonClassVo groups in classVo instead of a result
 * field.
 */
package com.albevio.artmall.entities;

import java.util.List;

/**
 * 名人列表
 *
 */
public class FamousPersonListVo extends RootVo {

	private List<FamousPersonClassVo> classVo;

	public 	List<FamousPersonClassVo> getClassVo() {
		return classVo;
	}

	public void setClassVo(List<FamousPersonClassVo> classVo) {
		this.classVo = classVo;
	}
	
	
}
