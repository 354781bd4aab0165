/*
 * Bundles one page of a circle's feed: the circle's details, a joined string, a total page count,
 * advert entries and two separate post lists. All fields are private and reached through matching
 * getters and setters that store and return the same references. topPosts and posts are filled and
 * read independently.
 */
package com.albevio.artmall.entities.cyp;

import com.albevio.artmall.entities.RootVo;

import java.util.ArrayList;

public class CirclePostsVo extends RootVo {
	
	/**
	 * totalPage and joined are strings, not numbers or booleans, so callers must parse them before
	 * comparing.
	 */
	private String totalPage;
	private String joined;
	private CircleDetails circle;
	private ArrayList<CircleAd> advert;
	/**
	 * topPosts is a list separate from posts, so a caller that wants both must read both getters.
	 */
	private ArrayList<CirclePost> topPosts;
	private ArrayList<CirclePost> posts;

	public ArrayList<CircleAd> getAdvert() {
		return advert;
	}

	public void setAdvert(ArrayList<CircleAd> advert) {
		this.advert = advert;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	
	public String getJoined() {
		return joined;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public CircleDetails getCircle() {
		return circle;
	}

	public void setCircle(CircleDetails circle) {
		this.circle = circle;
	}

	public ArrayList<CirclePost> getTopPosts() {
		return topPosts;
	}

	public void setTopPosts(ArrayList<CirclePost> topPosts) {
		this.topPosts = topPosts;
	}

	public ArrayList<CirclePost> getPosts() {
		return posts;
	}

	public void setPosts(ArrayList<CirclePost> posts) {
		this.posts = posts;
	}
	
}
