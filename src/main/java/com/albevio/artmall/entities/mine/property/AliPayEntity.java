/*
 * Carries one string `result` on the `RootVo` base.
 */
package com.albevio.artmall.entities.mine.property;

import com.albevio.artmall.entities.RootVo;

public class AliPayEntity extends RootVo {

	/**
	 * 支付宝订单详情payJs
	 */
	public String result;
}
