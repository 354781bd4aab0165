/*
 * Holds one list of FClassListVo entries in result, read and replaced through its getter and
 * setter on top of RootVo.
 */
package com.albevio.artmall.entities;

import java.util.ArrayList;

public class FClassResultVo extends RootVo{

	private static final long serialVersionUID = 1L;
	
	private ArrayList<FClassListVo> result;

	public ArrayList<FClassListVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<FClassListVo> result) {
		this.result = result;
	}

}
