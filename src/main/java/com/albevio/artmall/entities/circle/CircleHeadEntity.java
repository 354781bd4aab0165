/*
 * Pairs a circle's header data with a user's icon, level, experience and sign-in fields, both held
 * as nested public-field classes. CircleHead also carries the circle's nav entries as CircleNav
 * items, and all of its counts are strings.
 */
package com.albevio.artmall.entities.circle;

import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.cyp.CircleNav;

import java.util.ArrayList;

public class CircleHeadEntity  extends RootVo{
	public CircleHead circle;
	public UserEntity user;

	/**
	 * Static, so it can be created without an enclosing CircleHeadEntity.
	 */
	public static class UserEntity{
		public String icon;            /** 头像 */
		public String id;
		public String signName;        /** 签名状态 */
		public String level;
		public String exp;             /** 经验 */
		public String isOpened;      /** 是否展开 */
		public String needEmpirical; /** 所需经验 */
		public String ifTop;
		public String today;
	}

	/**
	 * Every value here is a string, including memberCount, postsCount and the flag fields.
	 */
	public static class CircleHead{
		public String id;               /**圈子ID*/
		public String name;
		public String cover;
		public String intro;
		public String isGag;
		public String isShake;
		public String memberCount;
		public String postsCount;
		public String isUnread;
		public String shakeUrl;
		public String joined;
		public ArrayList<CircleNav> nav;
	}

	
}
