/*
 * Flat public-field record for one item with author, timing and status strings. Every field is a
 * string, including counts such as browseCount.
 */
package com.albevio.artmall.entities.baseentity;

import com.albevio.artmall.entities.RootVo;

public class TestVo extends RootVo{

	public String id;
	public String type;
	public String userId;
	public String date;
	public String time;
	public String title;
	public String content;
	public String isPavilion;
	public String attentionStatus;
	public String nickName;
	public String avatar;
	public String browseCount;
	
}
