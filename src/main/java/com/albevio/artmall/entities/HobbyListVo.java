/*
 * Wraps a list of HobbyVo entries in result, exposed through a getter and setter over RootVo.
 */
package com.albevio.artmall.entities;

import java.util.List;

public class HobbyListVo extends RootVo{

	private static final long serialVersionUID = 1L;
	
	private List<HobbyVo> result;

	public List<HobbyVo> getResult() {
		return result;
	}

	public void setResult(List<HobbyVo> result) {
		this.result = result;
	}
	

}
