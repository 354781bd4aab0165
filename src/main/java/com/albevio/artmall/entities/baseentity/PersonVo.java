/*
 * Plain public-field record for one person; unlike its list wrapper, it does not extend RootVo.
 */
package com.albevio.artmall.entities.baseentity;

public class PersonVo {

	public String id; //用户Id：获取用户信息
	public String isAttention;//是否关注
	public String nickname;
	public String icon;
	public String isOpened;//是否展开
	public String createDate;
	public String createdAt;
	
	
}
