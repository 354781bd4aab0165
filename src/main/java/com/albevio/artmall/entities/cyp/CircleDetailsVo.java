/*
 * Describes one circle in detail: its identity, counts, rules, join and review flags, QR code and
 * share link. It also holds three separate CircleUser lists and a list of CircleHome entries. All
 * scalar values are strings, including counts such as memberCount and adminCount.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class CircleDetailsVo extends RootVo {
	
	/**圈子ID*/
	public String id;
	/**圈子名*/
	public String name;
	/**封面*/
	public String cover;
	/**简介*/
	public String intro;
	/**用户数量*/
	public String memberCount;
	/**帖子数量*/
	public String postsCount;
	/**圈规*/
	public String introRule;
	/**是否已加入该圈子*/
	public String joined;
	/**是否需要审核*/
	public String apply;
	/**是否有管理权限：0：无1：有*/
	public String authority;
	
	/** 二维码图片 */
	public String qrcode;
	/** 分享URL */
	public String shareUrl;
	public String assistCount;              /** 副圈主数量 */
	public String adminCount;               /** 管理员数量 */
	public ArrayList<CircleUser> superiors;        /** 大V用户【排序规则：圈主>副圈主>管理员】 */
	public ArrayList<CircleUser> commons;          /** 非大V用户 */
	/**
	 * supers is a third user list, kept apart from superiors and commons.
	 */
	public ArrayList<CircleUser> supers;
	public ArrayList<CircleHome> circles;
	
}
