/*
 * Event object carrying one boolean saying whether payment succeeded.
 */
package com.albevio.artmall.eventbus;

/**
 * 描述：支付状态
 */
public class PaySuccessEvent
{

	public boolean isPaySuccess;

	public PaySuccessEvent(boolean isPaySuccess)
	{
		this.isPaySuccess=isPaySuccess;
	}

}
