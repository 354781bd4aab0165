/*
 * Wraps a list of DynamicVo entries in result on top of RootVo, with a fixed serial version.
 */
package com.albevio.artmall.entities;

import java.util.List;

public class DynamicListVo extends RootVo {
	private static final long serialVersionUID = 1L;
	private List<DynamicVo> result;
	public List<DynamicVo> getResult() {
		return result;
	}
	public void setResult(List<DynamicVo> result) {
		this.result = result;
	}
	
	

}
