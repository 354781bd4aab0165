package com.albevio.artmall.entities;

/**
 * Reply to a verification-code request: only code and msg.
 */
public class CodeVo extends RootVo {

	/**
	 * Adds no fields to RootVo besides this id.
	 */
	private static final long serialVersionUID = 1L;
}
