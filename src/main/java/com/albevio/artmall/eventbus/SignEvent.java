/*
 * Event object carrying two strings, continueDay and point, set together.
 */
package com.albevio.artmall.eventbus;

/**
 * 描述：签到成功
 */
public class SignEvent
{
	public String continueDay;
	public String point;

	public SignEvent(String continueDay,String point)
	{
		this.continueDay=continueDay;
		this.point=point;
	}

}
