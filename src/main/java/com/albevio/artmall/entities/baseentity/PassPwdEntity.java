/*
 * Adds a single status string to the fields inherited from RootVo.
 */
package com.albevio.artmall.entities.baseentity;

import com.albevio.artmall.entities.RootVo;

public class PassPwdEntity extends RootVo{
	public String status;
}
