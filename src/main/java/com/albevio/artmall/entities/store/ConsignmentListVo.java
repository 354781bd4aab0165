/*
 * Wraps a consignment list response on top of RootVo: returnType kept as a string and the
 * ConsignmentVo lines in result, both stored and returned unchanged and null until set.
 */
package com.albevio.artmall.entities.store;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

/**
 * The orders whose goods can be consigned; returnType is a number string.
 */
public class ConsignmentListVo extends RootVo {

	private static final long serialVersionUID = 1L;

	private String returnType;
	private ArrayList<ConsignmentVo> result;

	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	public ArrayList<ConsignmentVo> getResult() {
		return result;
	}

	public void setResult(ArrayList<ConsignmentVo> result) {
		this.result = result;
	}
}
