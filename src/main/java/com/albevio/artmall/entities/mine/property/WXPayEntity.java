package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

/**
 * A WeChat pay order as the server signs it ("200" = ready); copied field by field into a PayReq.
 */
public class WXPayEntity extends RootVo {

	private static final long serialVersionUID = 1L;

	/**
	 * Named packageValue because package is a Java keyword and cannot name a field.
	 */
	public String appid, partnerid, prepayid, noncestr, packageValue, timestamp, sign;
}
