/*
 * Plain holder of public string fields, with counts such as postsCount and memberCount kept as
 * strings.
 */
package com.albevio.artmall.entities.home;

public class HomeCircle {
	public String postsCount,authority,id, name, cover, memberCount,isjoin;
}
