/*
 * Event object carrying a single int position, set in the constructor.
 */
package com.albevio.artmall.eventbus;

/**
 * 描述：朋友圈，未读消息
 */
public class HomeCircleUnReadEvent
{

	public int position;

	public HomeCircleUnReadEvent(int position)
	{
		this.position=position;
	}

}
